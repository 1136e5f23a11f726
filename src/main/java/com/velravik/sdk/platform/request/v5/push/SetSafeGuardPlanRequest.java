/*
 * Builds a SetSafeGuardPlan command whose body pairs a device id with a SafeGuardPlan, and offers
 * a static helper that adds an "HH:mm" or "HH:mm:ss" duration to a start time of the same form.
 * The plan is stored by reference, so changes made to it after construction show in the request.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class SetSafeGuardPlanRequest extends V5BaseRequest {
    private Body body = new Body();

    public SetSafeGuardPlanRequest(int requestId, String deviceId, SafeGuardPlan safeGuardPlan) {
        super("SetSafeGuardPlan", requestId);
        body.device_id = deviceId;
        body.plan = safeGuardPlan;
    }

    class Body {
        public String device_id;
        public SafeGuardPlan plan;
    }

    /**
     * Both strings must split on ':' into the same count of parts, two or three; any other mix,
     * such as "08:30" with "01:00:00", reaches the IllegalArgumentException, and a non-numeric
     * part makes parseInt throw NumberFormatException.
     */
    public static String getEndTime(String startTime, String keepTime) {
        String[] start = startTime.split(":");
        String[] keep = keepTime.split(":");
        if (start.length == 2 && keep.length == 2){
            int startWithInt = Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1]) * 1;
            int keepWithInt = Integer.parseInt(keep[0]) * 60 + Integer.parseInt(keep[1]) * 1;
            int endWithInt = startWithInt + keepWithInt;
            int hour, minute;
            // Example: "08:30" plus "01:45" is 510 + 105 = 615 minutes, giving "10:15"; a total of
            // exactly 1440 stays in this branch and formats as "24:00".
            if (endWithInt <= 24 * 60){
                hour = endWithInt / 60;
                minute = endWithInt % 60;
                return String.format("%02d:%02d", hour, minute);
            } else {
                hour = (endWithInt - 24 * 60) / 60;
                minute = (endWithInt - 24 * 60) % 60;
                return String.format("%02d:%02d", hour, minute);
            }
        } else if (start.length == 3 && keep.length == 3){
            int startWithInt = Integer.parseInt(start[0]) * 3600 + Integer.parseInt(start[1]) * 60 + Integer.parseInt(start[2]) * 1;
            int keepWithInt = Integer.parseInt(keep[0]) * 3600 + Integer.parseInt(keep[1]) * 60 + Integer.parseInt(keep[2]) * 1;
            int endWithInt = startWithInt + keepWithInt;
            int hour, minute, second;
            if (endWithInt <= 24 * 3600){
                hour = endWithInt / 3600;
                minute = endWithInt / 60 - hour * 60;
                second = endWithInt - hour * 3600 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            } else {
                hour = (endWithInt - 24 * 3600) / 3600;
                minute = (endWithInt - 24 * 3600) / 60 - hour * 60;
                second = endWithInt - 24 * 3600 - hour * 3600 - minute * 60;
                return String.format("%02d:%02d:%02d", hour, minute, second);
            }
        }
        throw new IllegalArgumentException("startTime:" + startTime + ", keepTime:" + keepTime);
    }

    public static class SafeGuardPlan {
        public int plan_id;
        public boolean item_switch;
        public String start_time;
        public String end_time;
        public int weekday_count;
        public int[] weekday;
        public String time_zone;
    }
}
