/*
 * Serializable record of one guard schedule: a plan number, the weekdays it applies to, start and
 * end time strings, and an on/off flag. Weekdays are held as int day values and converted to and
 * from Weekday by getWeek and setWeek. setWeek also sets week_count to the array length. copy
 * builds a new plan through the setters, and equals compares every field.
 */
package com.garviza.video.plugin.c314.setting.safeguard.model;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuardPlan implements Serializable {
    int plan_num;
    int week_count;
    /**
     * Day values as produced by getDayValue; getWeek maps them back with Weekday.getWeekday.
     */
    int[] week;
    String start_time;
    String end_time;
    boolean status_open;

    /**
     * Sets all fields at once. Unlike setWeek, it takes weekCount separately from the array and
     * stores the caller's array reference itself.
     */
    public void setGuardPlan(int plan_num, int weekCount, int[] weekDays, String start_time, String end_time, boolean status_open) {
        this.plan_num = plan_num;
        this.week_count = weekCount;
        this.week = weekDays;
        this.start_time = start_time;
        this.end_time = end_time;
        this.status_open = status_open;
    }

    public int getPlan_num() {
        return plan_num;
    }

    public void setPlan_num(int plan_num) {
        this.plan_num = plan_num;
    }

    public int getWeek_count() {
        return week_count;
    }

    public void setWeek_count(int week_count) {
        this.week_count = week_count;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    /**
     * Builds a new list on each call, so changing the list does not change the plan; a null array
     * gives an empty list.
     */
    public List<Weekday> getWeek() {
        List<Weekday> weekdays = new ArrayList<>();
        if (week != null) {
            for (int i = 0; i < week.length; i++) {
                weekdays.add(Weekday.getWeekday(week[i]));
            }
        }
        return weekdays;
    }

    /**
     * A null list leaves the plan unchanged. Otherwise week_count becomes the list size: a two-day
     * list gives week_count 2 and an array holding those two day values.
     */
    public void setWeek(List<Weekday> mSelectedWeekDays) {
        if (mSelectedWeekDays != null) {
            this.week_count = mSelectedWeekDays.size();
            week = new int[week_count];
            for (int i = 0; i < week_count; i++) {
                week[i] = mSelectedWeekDays.get(i).getDayValue();
            }
        }
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public boolean isStatus_open() {
        return status_open;
    }

    public void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }

    /**
     * The week passes through getWeek and setWeek, so the copy gets its own array and a matching
     * week_count.
     */
    public GuardPlan copy() {
        GuardPlan copy = new GuardPlan();
        copy.setPlan_num(getPlan_num());
        copy.setWeek(getWeek());
        copy.setStatus_open(isStatus_open());
        copy.setStart_time(getStart_time());
        copy.setEnd_time(getEnd_time());
        return copy;
    }

    /**
     * Arrays.equals compares the day values element by element in order, so the same days listed
     * in a different order make two plans unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GuardPlan guardPlan = (GuardPlan) o;

        if (plan_num != guardPlan.plan_num) return false;
        if (week_count != guardPlan.week_count) return false;
        if (status_open != guardPlan.status_open) return false;
        if (!Arrays.equals(week, guardPlan.week)) return false;
        if (start_time != null ? !start_time.equals(guardPlan.start_time) : guardPlan.start_time != null)
            return false;
        return end_time != null ? end_time.equals(guardPlan.end_time) : guardPlan.end_time == null;

    }
}
