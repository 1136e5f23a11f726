package com.velravik.sdk.device.bean;

/**
 * One time window of a detection plan, times as "HH:mm:ss".
 */
public class SingleTimePlan {
    String start_time;
    String end_time;

    /**
     * True when the plan cannot be sent.
     */
    public boolean checkNull() {
        return start_time == null || end_time == null;
    }
}
