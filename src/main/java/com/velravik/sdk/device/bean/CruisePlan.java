package com.velravik.sdk.device.bean;

/**
 * One cruise plan: plan_no numbers it, times are "HH:mm:ss", week holds one flag per day with
 * index 0 for Sunday, and cruise_interval is the pause between rounds.
 */
public class CruisePlan {
    int plan_no;
    String start_time;
    String end_time;
    int[] week;
    boolean has_cruise_interval;
    int cruise_interval;

    public int getPlan_no() {
        return plan_no;
    }

    public void setPlan_no(int plan_no) {
        this.plan_no = plan_no;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public int[] getWeek() {
        return week;
    }

    public void setWeek(int[] week) {
        this.week = week;
    }

    public boolean isHas_cruise_interval() {
        return has_cruise_interval;
    }

    public void setHas_cruise_interval(boolean has_cruise_interval) {
        this.has_cruise_interval = has_cruise_interval;
    }

    public int getCruise_interval() {
        return cruise_interval;
    }

    public void setCruise_interval(int cruise_interval) {
        this.cruise_interval = cruise_interval;
    }
}
