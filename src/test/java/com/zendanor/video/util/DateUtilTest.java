/*
 * Checks the date helpers of DateUtil and TimeDateUtils in the default time zone: formatDate gives
 * local midnight, day start and formatting agree, recent times become relative text, and a day
 * list between two dates has the expected length.
 */
package com.zendanor.video.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.garviza.video.plugin.R;
import com.zendanor.video.device.cloud_sd.new_calendar.TimeDateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void dayStartAndFormatsAgree() {
        // The month argument is 1-based: 3 gives Calendar.MARCH, whose constant is 2.
        long dayStart = DateUtil.formatDate(2023, 3, 5);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(dayStart);
        assertEquals(2023, calendar.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, calendar.get(Calendar.MONTH));
        assertEquals(5, calendar.get(Calendar.DAY_OF_MONTH));
        assertEquals(0, calendar.get(Calendar.HOUR_OF_DAY));

        // 14 h + 30 min + 15.25 s after midnight; the seconds pattern drops the 250 ms, giving
        // 14:30:15.
        long afternoon = dayStart + 14 * 3600000L + 30 * 60000L + 15250;
        assertEquals(dayStart, TimeDateUtils.getZeroMomentOfThisDay(afternoon));
        assertEquals("2023-03-05 14:30:15", DateUtil.getDateTime(afternoon, DateUtil.PATTERN_YMD_HMS_1));
        assertEquals("14:30", DateUtil.getDateTime(afternoon, DateUtil.PATTERN_HM));
    }

    @Test
    public void recentTimesReadAsRelativeText() {
        long now = System.currentTimeMillis();
        // A time one minute in the future still reads as just now.
        assertEquals(context.getString(R.string.local_file_just_now), DateUtil.getCommentDate(context, now + 60000));
        // 25 minutes back reads as 20 with the minute-ago suffix, not 25; 45 minutes reads as half
        // an hour, and 3 h 1 min as 3 hours.
        assertEquals("20" + context.getString(R.string.local_file_minute_ago), DateUtil.getCommentDate(context, now - 25 * 60000L));
        assertEquals(context.getString(R.string.local_file_helf_hour_ago), DateUtil.getCommentDate(context, now - 45 * 60000L));
        assertEquals("3" + context.getString(R.string.local_file_hour_agos), DateUtil.getCommentDate(context, now - 3 * 3600000L - 60000));
    }

    @Test
    public void daysBetweenDatesStopAtTheEnd() {
        long day1 = DateUtil.formatDate(2023, 3, 1) + 10 * 3600000L;
        long day3Morning = DateUtil.formatDate(2023, 3, 3) + 9 * 3600000L;
        List<Date> days = TimeDateUtils.getDaysBetweenDates(new Date(day1), new Date(day3Morning));
        // 1 March 10:00 to 3 March 09:00 yields two dates, not three.
        assertEquals(2, days.size());
    }
}
