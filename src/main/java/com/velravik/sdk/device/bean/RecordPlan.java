/*
 * Holds one recording plan with a copy and value equality, so a copy can be edited and then
 * compared with the original to see whether anything changed. copy() gives the copy its own week
 * list, equals compares all five fields, and hashCode uses only record_no.
 */
package com.velravik.sdk.device.bean;

import com.velravik.sdk.device.constant.Weekday;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One SD-card recording plan: record_no numbers it, times are "HH:mm:ss", week lists its days.
 */
public class RecordPlan implements Serializable {
    int record_no;
    String start_time;
    String end_time;
    List<Weekday> week;
    boolean status_open;

    public int getRecord_no() {
        return record_no;
    }

    public void setRecord_no(int record_no) {
        this.record_no = record_no;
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

    public List<Weekday> getWeek() {
        return week;
    }

    public void setWeek(List<Weekday> week) {
        this.week = week;
    }

    public boolean isStatus_open() {
        return status_open;
    }

    public void setStatus_open(boolean status_open) {
        this.status_open = status_open;
    }

    public RecordPlan copy() {
        RecordPlan plan = new RecordPlan();
        plan.record_no = record_no;
        plan.start_time = start_time;
        plan.end_time = end_time;
        // The copy gets its own list, so adding or removing days on it leaves this plan's week
        // unchanged; the Weekday constants need no copying. A null week stays null.
        plan.week = week == null ? null : new ArrayList<>(week);
        plan.status_open = status_open;
        return plan;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordPlan)) {
            return false;
        }
        RecordPlan plan = (RecordPlan) o;
        // Week lists are compared with List.equals, which depends on order, so [Monday, Friday]
        // and [Friday, Monday] do not match.
        return record_no == plan.record_no && status_open == plan.status_open
                && equal(start_time, plan.start_time) && equal(end_time, plan.end_time) && equal(week, plan.week);
    }

    @Override
    public int hashCode() {
        // Equal plans must share record_no, so they always hash alike; plans that differ only in
        // times, days or status land on the same hash.
        return record_no;
    }

    /**
     * Compares values that may be null: two nulls match, and null against a value does not.
     */
    private static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
