package com.velravik.sdk.platform.entity.v5;

import java.io.Serializable;

/**
 * One push time plan of a device as the screens edit it. keepTime holds the plan's end time
 * ("HH:mm"); the seven day slots start with Sunday.
 */
public class SafeGuardPlan implements Serializable {

    private int planNo;
    private int days;
    private boolean[] planExistOfDays;
    private boolean openStatus;
    private String startTime;
    private String keepTime;

    public int getPlanNo() {
        return planNo;
    }

    public void setPlanNo(int planNo) {
        this.planNo = planNo;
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

    public void setPlanExistOfDays(boolean[] planExistOfDays) {
        this.planExistOfDays = planExistOfDays;
    }

    /**
     * Slot i set to 1 marks day i; any other value leaves it unset.
     */
    public void setPlanExistOfDays(int[] days) {
        if (days == null) {
            planExistOfDays = null;
            return;
        }
        planExistOfDays = new boolean[days.length];
        for (int i = 0; i < days.length; i++) {
            planExistOfDays[i] = days[i] == 1;
        }
    }

    /**
     * The day slots as 1/0, or null when no days were set.
     */
    public int[] getPlanIntOfDays() {
        if (planExistOfDays == null) {
            return null;
        }
        int[] days = new int[planExistOfDays.length];
        for (int i = 0; i < days.length; i++) {
            days[i] = planExistOfDays[i] ? 1 : 0;
        }
        return days;
    }

    public boolean getOpenStatus() {
        return openStatus;
    }

    public void setOpenStatus(boolean openStatus) {
        this.openStatus = openStatus;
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
}
