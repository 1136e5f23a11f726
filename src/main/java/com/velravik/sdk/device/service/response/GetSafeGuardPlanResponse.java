/*
 * Holds a home-guard schedule in three parts: the on/off flag, one SafeGuardItem of alarm levels,
 * and an array of SafeGuardPlan windows. The nested types are public static, so
 * SetSafeGuardPlanRequest imports and reuses them, and a caller can hand the read item and plans
 * straight back to its constructor. The outer class has getters only.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The home-guard schedule of a channel: whether it is on, its alarm levels and its plans.
 */
public class GetSafeGuardPlanResponse extends BaseCmdResponse {
    boolean openStatus;
    SafeGuardItem item;
    SafeGuardPlan[] plans;

    /**
     * This boolean getter is named getOpenStatus, not isOpenStatus.
     */
    public boolean getOpenStatus() {
        return openStatus;
    }

    public SafeGuardItem getItem() {
        return item;
    }

    public SafeGuardPlan[] getPlans() {
        return plans;
    }

    /**
     * Alarm levels (AlarmLevel values) used while guarding.
     */
    public static class SafeGuardItem {
        int motionDetectionLevel;
        int soundDetectionLevel;
        /**
         * babyCryDetection and personDetection have no getters. Code outside this package can set
         * them only through the constructor and cannot read them back.
         */
        int babyCryDetection;
        int personDetection;

        /**
         * The arguments are stored in parameter order: motion, sound, baby cry, person. All four
         * are ints, so swapping two still compiles.
         */
        public SafeGuardItem(int motionDetectionLevel, int soundDetectionLevel, int babyCryDetection, int personDetection) {
            this.motionDetectionLevel = motionDetectionLevel;
            this.soundDetectionLevel = soundDetectionLevel;
            this.babyCryDetection = babyCryDetection;
            this.personDetection = personDetection;
        }

        public int getMotionDetectionLevel() {
            return motionDetectionLevel;
        }

        public int getSoundDetectionLevel() {
            return soundDetectionLevel;
        }
    }

    /**
     * One guarded window: starts at startTime ("HH:mm"), lasts keepTime, on the days flagged in
     * planExistOfDays (days entries, Monday first).
     */
    public static class SafeGuardPlan {
        int planNo;
        /**
         * startTime and keepTime are plain Strings, with no parsing or format check here.
         */
        String startTime;
        String keepTime;
        /**
         * days is set separately from planExistOfDays, and nothing checks that it equals the array
         * length. For example, days 7 with {true, false, true, false, true, false, false} flags
         * Monday, Wednesday and Friday.
         */
        int days;
        boolean[] planExistOfDays;
        /**
         * Each plan has its own openStatus, separate from the schedule-wide flag on the outer
         * class.
         */
        boolean openStatus;

        public int getPlanNo() {
            return planNo;
        }

        public void setPlanNo(int planNo) {
            this.planNo = planNo;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getKeepTime() {
            return keepTime;
        }

        public void setKeepTime(String keepTime) {
            this.keepTime = keepTime;
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public boolean[] getPlanExistOfDays() {
            return planExistOfDays;
        }

        /**
         * The caller's array itself is stored, so later writes to it change this plan.
         */
        public void setPlanExistOfDays(boolean[] planExistOfDays) {
            this.planExistOfDays = planExistOfDays;
        }

        public boolean getOpenStatus() {
            return openStatus;
        }

        public void setOpenStatus(boolean openStatus) {
            this.openStatus = openStatus;
        }
    }
}
