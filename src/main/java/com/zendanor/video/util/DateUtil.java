/*
 * Formats millisecond timestamps in the device's default time zone and locale, splits them into
 * fields, and builds timestamps from date fields. The display helpers turn a time into
 * today/yesterday/tomorrow labels, relative "ago" buckets or weekday names using string resources;
 * the other methods wrap Calendar or a new SimpleDateFormat on each call. Month arguments differ
 * by method: getTimeMillis and getTimeSeconds pass them to Calendar as zero-based, while
 * getAllDayOfMonth and formatDate treat them as one-based.
 */
package com.zendanor.video.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.garviza.video.plugin.R;
import com.velravik.sdk.utils.LogUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
	/**
	 * A fixed 24-hour day length; the day checks below shift by this amount, not by calendar days.
	 */
	static long dayMilli = 60 * 60 * 1000 * 24;
	static long hourMilli = 60 * 60 * 1000;
	static long minuteMilli = 60 * 1000;
	public static final String PATTERN_MD = "MM-dd";
	public static final String PATTERN_YMD_1 = "yyyy-MM-dd";
	public static final String PATTERN_YMD_2 = "yyyy/MM/dd";
	public static final String PATTERN_HMS= "HH:mm:ss";
	public static final String PATTERN_YMD_HMS_1 = "yyyy-MM-dd HH:mm:ss";
	public static final String PATTERN_YMD_HMS_2 = "yyyyMMdd-HHmmss";
	public static final String PATTERN_HM = "HH:mm";
	public static final String PATTERN_YM = "yyyy-MM";
	public static final String PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

	/**
	 *  日期格式：最近两天显示今天、昨天、明天，其它显示：yyyy-MM-dd 
	 */
	public static String getStrDate(Context ct, long time) {
		long dd = time ;
		if (DateUtils.isToday(dd)) {
			return ct.getResources().getString(R.string.local_file_today);

		}
		// Adding a day lands on today only when time was yesterday; the next check subtracts a day
		// to detect tomorrow.
		dd = time + dayMilli;
		if (DateUtils.isToday(dd)) {
			return ct.getResources().getString(R.string.local_file_yesterday);
		}
		
	    dd = time - dayMilli;
		if (DateUtils.isToday(dd)) {
			return ct.getResources().getString(R.string.local_file_tomorrow);

		}
		return (String) DateFormat.format(PATTERN_YMD_1, time);
	}
	/**
	 * 相对时间：刚刚、N分钟前、半小时前、N小时前，超过一天显示：yyyy-MM-dd
	 */
	public static String getCommentDate(Context ct, long time) {
		// A time equal to now or in the future counts as just now.
		long consume = System.currentTimeMillis() - time;
		if (consume <= 0) {
			return ct.getResources().getString(R.string.local_file_just_now);
		}
		long minute = consume / minuteMilli;
		if (minute < 60) {

			// Elapsed minutes are bucketed downward to fixed labels. 30 to 59 minutes gives the
			// half-hour text, 25 gives "20" plus the minutes-ago text, 4 gives "3" plus that text,
			// and under 3 gives just now.
			if (minute >= 30) {
				return ct.getResources().getString(R.string.local_file_helf_hour_ago);

			}
			
			if (minute >= 20) {
				return "20" + ct.getResources().getString(R.string.local_file_minute_ago);

			}
			if (minute >= 10) {
				return "10" + ct.getResources().getString(R.string.local_file_minute_ago);

			}
			
			if (minute >= 5) {
				return "5" + ct.getResources().getString(R.string.local_file_minute_ago);

			}

			if (minute >= 3) {
				return "3" + ct.getResources().getString(R.string.local_file_minute_ago);

			}
			
			return ct.getResources().getString(R.string.local_file_just_now);

		}
		long hour = consume / hourMilli;
		if (hour < 24) {
			// This is reached only after at least 60 minutes have passed, so hour is at least 1.
			// Exactly 1 uses the singular resource and 2 to 23 the plural, so 150 minutes gives 2
			// plus the plural text.
			return hour > 1 ? hour + ct.getResources().getString(R.string.local_file_hour_agos) : hour + ct.getResources().getString(R.string.local_file_hour_ago);
		}
		return (String) DateFormat.format(PATTERN_YMD_1, time);
	}
	public static String getWeekDate(Context ct, long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // Calendar numbers weekdays from 1 for Sunday to 7 for Saturday. The number becomes a
        // string and is mapped to a name: Chinese resources for a zh locale, English literals
        // otherwise.
        String week = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if (isLocalCN(ct)) {
        	if ("1".equals(week)) {
        		week = ct.getString(R.string.day);
        	}else if ("2".equals(week)) {
        		week = ct.getString(R.string.monday);
        	}else if ("3".equals(week)) {
        		week = ct.getString(R.string.tuesday);
        	}else if ("4".equals(week)) {
        		week = ct.getString(R.string.wednesday);
        	}else if ("5".equals(week)) {
        		week = ct.getString(R.string.thursday);
        	}else if ("6".equals(week)) {
        		week = ct.getString(R.string.friday);
        	}else if ("7".equals(week)) {
        		week = ct.getString(R.string.saturday);
        	}
        	
		}else{
			if ("1".equals(week)) {
        		week = "Sunday";
        	}else if ("2".equals(week)) {
        		week = "Monday";
        	}else if ("3".equals(week)) {
        		week = "Tuesday";
        	}else if ("4".equals(week)) {
        		week = "Wednesday";
        	}else if ("5".equals(week)) {
        		week = "Thursday";
        	}else if ("6".equals(week)) {
        		week = "Friday";
        	}else if ("7".equals(week)) {
        		week = "Saturday";
        	}
		}
		return week;
    }
	 private static boolean isLocalCN(Context context) {
	        Locale locale = context.getResources().getConfiguration().locale;
	        // Only the language is compared, so every zh region counts as Chinese.
	        if (locale.getLanguage().equals("zh")) {
	        	return true;
			} 
	        return false;
	  }
	public static String getDayOfMonth(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        return String.valueOf(c.get(Calendar.DAY_OF_MONTH));
    }
	public static String getShortDate(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        String year = String.valueOf(c.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, hence the +1. The parts are not zero-padded, so the fifth
        // of March gives year-3-5.
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        return year + "-" + month + "-" + day;
    }
	
	public static String getDate(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        String year = String.valueOf(c.get(Calendar.YEAR));
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        return month + "-" + day;
    }
	
	/** 获取指定年月的天数 */
	public static int getAllDayOfMonth(int year, int month){
		Calendar c = Calendar.getInstance();
		// month is taken as one-based, but Calendar reads it as zero-based, so this sets the first
		// day of the next month. Stepping back one day then gives the last day of the requested
		// month; for example, month 2 yields 28 or 29.
		c.set(year, month, 1);
		c.add(Calendar.DATE,-1);
		return c.get(Calendar.DATE);
	}
	
	/***
	 * 根据时间获取对应日期
	 *
	 */
	public static String getDateTime(long datetime) {
		// A new SimpleDateFormat per call keeps its mutable state unshared between threads; it
		// uses the default locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dateFormat.format(new Date(datetime));
	}
	
	/***
	 *获取该日期为这个月的第几天
	 */
	public static int getDayInMonth(long datetime){
		Calendar c = Calendar.getInstance();
        c.setTimeInMillis(datetime);
        return c.get(Calendar.DATE);
	}

    public static String getDateTime(long datetime, String dateFormat) {
        SimpleDateFormat formatDate = new SimpleDateFormat(dateFormat);
        return formatDate.format(new Date(datetime));
    }

    public static int getYear( long time){
		return getDateFieldValue(time, Calendar.YEAR);
	}

	public static int getMonth( long time){
		// Returns Calendar's zero-based month, so January is 0.
		return getDateFieldValue(time, Calendar.MONTH);
	}

    public static int getHour( long time){
		return getDateFieldValue(time, Calendar.HOUR_OF_DAY);
    }

    public static int getMinute( long time){
		return getDateFieldValue(time, Calendar.MINUTE);
    }

	public static String getTimeStringDefaultPattern(long timeMillis){
		return getTimeString(timeMillis, PATTERN_YMD_HMS_1);
	}

	public static long getTimeMillis(int year, int month, int day, int hour,
			int minute, int second) {
		Calendar calendar = Calendar.getInstance();
		// set leaves the millisecond field taken from the current time, so the result carries the
		// current millisecond remainder. month is zero-based here.
		calendar.set(year, month, day, hour, minute, second);
		return calendar.getTimeInMillis();
	}

	public static long getTimeSeconds(int year, int month, int day, int hour,
			int minute, int second){
		Calendar calendar = Calendar.getInstance();
		calendar.set(year, month, day, hour, minute, second);
		long timeMillis = calendar.getTimeInMillis();
		// Division truncates to whole seconds. The result must fit in an int, or Integer.valueOf
		// throws NumberFormatException.
		String temp = String.valueOf(timeMillis/1000);
		int timeSeconds = Integer.valueOf(temp);
		return timeSeconds;
	}

	/**
	 * 功能说明 ： 获取指定日期当天0点的时间戳
	 */
	public static long formatDate(int year ,int month,int day){
		LogUtil.e("DateUtil-sd","formatDate :"+year+"  "+month+"  "+day);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		StringBuilder sbTime = new StringBuilder();
		sbTime.append(year).append("-");
		// Zero-padding gives the two-digit fields the pattern expects. month is one-based here, so
		// (y, 3, 5) builds "y-03-05 00:00:00", which is parsed as local midnight.
		if(month<10){
			sbTime.append(0).append(month);
		}else {
			sbTime.append(month);
		}
		sbTime.append("-");
		if(day<10){
			sbTime.append(0).append(day);
		}else{
			sbTime.append(day);
		}
		sbTime.append(" 00:00:00");
		//将本地日期格式化成当天0点0分0秒的时间戳
		try {
			LogUtil.e("DateUtil-sd","formatDate dateFormat:"+dateFormat.parse(sbTime.toString()).getTime());
			return dateFormat.parse(sbTime.toString()).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Returns 0 only when parsing fails.
		return 0;
	}

	private static int getDateFieldValue( long time, int fieldId) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		return c.get(fieldId);
	}

	private static String getTimeString( long timeMillis,String pattern) {
		SimpleDateFormat sdf = new SimpleDateFormat(pattern);
		Date date = new Date(timeMillis);
		return sdf.format(date);
	}

    @NonNull
    private static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }
}
