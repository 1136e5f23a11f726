/*
 * Static helpers for the calendar views. They turn Calendar weekday and month constants into
 * localized names, expand a date range into one entry per day, and find the local midnight of a
 * timestamp.
 */
package com.zendanor.video.device.cloud_sd.new_calendar;

import android.content.Context;
import android.content.res.Resources;

import com.garviza.video.plugin.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TimeDateUtils{

    /**
     * Accepts Calendar.SUNDAY (1) through Calendar.SATURDAY (7) and returns the matching string
     * resource; any other value throws IllegalArgumentException.
     */
    public static String getWeekDesc(Context context, int week){
        Resources resources = context.getResources();
        switch (week){
            case Calendar.SUNDAY:
                return resources.getString(R.string.calendar_sunday);
            case Calendar.MONDAY:
                return resources.getString(R.string.calendar_monday);
            case Calendar.TUESDAY:
                return resources.getString(R.string.calendar_tuesday);
            case Calendar.WEDNESDAY:
                return resources.getString(R.string.calendar_wednesday);
            case Calendar.THURSDAY:
                return resources.getString(R.string.calendar_thursday);
            case Calendar.FRIDAY:
                return resources.getString(R.string.calendar_friday);
            case Calendar.SATURDAY:
                return resources.getString(R.string.calendar_saturday);
        }
        throw new IllegalArgumentException("week(1-7):"+week);
    }

    /**
     * Months are 0-based as in Calendar, so Calendar.MARCH is 2 and 12 throws
     * IllegalArgumentException.
     */
    public static String getMonthDesc(Context context, int month){
        Resources resources = context.getResources();
        switch (month){
            case Calendar.JANUARY:
                return resources.getString(R.string.calendar_january);
            case Calendar.FEBRUARY:
                return resources.getString(R.string.calendar_february);
            case Calendar.MARCH:
                return resources.getString(R.string.calendar_march);
            case Calendar.APRIL:
                return resources.getString(R.string.calendar_april);
            case Calendar.MAY:
                return resources.getString(R.string.calendar_may);
            case Calendar.JUNE:
                return resources.getString(R.string.calendar_june);
            case Calendar.JULY:
                return resources.getString(R.string.calendar_july);
            case Calendar.AUGUST:
                return resources.getString(R.string.calendar_august);
            case Calendar.SEPTEMBER:
                return resources.getString(R.string.calendar_september);
            case Calendar.OCTOBER:
                return resources.getString(R.string.calendar_october);
            case Calendar.NOVEMBER:
                return resources.getString(R.string.calendar_november);
            case Calendar.DECEMBER:
                return resources.getString(R.string.calendar_december);
        }
        throw new IllegalArgumentException("month(0-11):"+month);
    }

    /**
     * Inclusive range that steps one calendar day at a time and keeps the time of day of start.
     * For example, start day 1 10:00 and end day 3 09:00 give day 1 and day 2 at 10:00, because
     * day 3 10:00 is after end. The result is empty if start is after end.
     */
    public static List<Date> getDaysBetweenDates(Date start, Date end){
        List<Date> dates = new ArrayList<Date>();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(start);
        while(calendar.getTimeInMillis() <= end.getTime()){
            dates.add(calendar.getTime());
            calendar.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Same inclusive stepping, but start is advanced in place and ends past end, so callers see it
     * changed. Each stored entry is a clone taken before the step.
     */
    public static List<Calendar> getDaysBetweenDates(Calendar start, Calendar end){
        List<Calendar> dates = new ArrayList<Calendar>();
        while(start.getTimeInMillis() <= end.getTimeInMillis()){
            dates.add((Calendar) start.clone());
            start.add(Calendar.DATE, 1);
        }
        return dates;
    }

    /**
     * Uses the default time zone, so "start of day" is local. For example, 15:42 on some day gives
     * 00:00:00.000 of that same local day.
     */
    public static long getZeroMomentOfThisDay(long monentTime){
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(monentTime);
        calendar.setTime(date);
        // clear the time fields of the local day to get its start
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

}
