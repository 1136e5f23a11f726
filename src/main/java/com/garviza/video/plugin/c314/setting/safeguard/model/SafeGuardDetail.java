/*
 * Serializable settings of one device: its device id, guard plans, overall status, and motion and
 * sound alarm levels. SafeGuardCache keys instances by device id and updates them in place. copy
 * and equals give callers a snapshot of the settings and a way to check for changes.
 */
package com.garviza.video.plugin.c314.setting.safeguard.model;

import com.velravik.sdk.device.constant.AlarmLevel;

import java.io.Serializable;
import java.util.List;

public class SafeGuardDetail implements Serializable {
    String deviceId;
    /**
     * Order matters: equals compares plans index by index.
     */
    private List<GuardPlan> guardPlen;
    private SafeGuardStatus safeGuardStatus;
    private AlarmLevel motionLevel;
    private AlarmLevel soundLevel;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public List<GuardPlan> getGuardPlen() {
        return guardPlen;
    }

    public void setGuardPlen(List<GuardPlan> guardPlen) {
        this.guardPlen = guardPlen;
    }

    public SafeGuardStatus getSafeGuardStatus() {
        return safeGuardStatus;
    }

    public void setSafeGuardStatus(SafeGuardStatus safeGuardStatus) {
        this.safeGuardStatus = safeGuardStatus;
    }

    public AlarmLevel getMotionLevel() {
        return motionLevel;
    }

    public void setMotionLevel(AlarmLevel motionLevel) {
        this.motionLevel = motionLevel;
    }

    public AlarmLevel getSoundLevel() {
        return soundLevel;
    }

    public void setSoundLevel(AlarmLevel soundLevel) {
        this.soundLevel = soundLevel;
    }

    /**
     * Shallow copy: the new object refers to the same guard plan list, so editing plans in that
     * list shows through both objects.
     */
    public SafeGuardDetail copy() {
        SafeGuardDetail safeGuardDetail = new SafeGuardDetail();
        safeGuardDetail.setGuardPlen(getGuardPlen());
        safeGuardDetail.setSafeGuardStatus(getSafeGuardStatus());
        safeGuardDetail.setDeviceId(getDeviceId());
        safeGuardDetail.setMotionLevel(getMotionLevel());
        safeGuardDetail.setSoundLevel(getSoundLevel());
        return safeGuardDetail;
    }

    /**
     * deviceId is not compared, so the details of two devices with equal settings are equal. Plan
     * lists match when both are null, or when they have the same size and equal plans at each
     * index.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SafeGuardDetail safeGuardDetail = (SafeGuardDetail) o;

        if (motionLevel != safeGuardDetail.getMotionLevel()) return false;
        if (soundLevel != safeGuardDetail.getSoundLevel()) return false;
        if (safeGuardStatus != safeGuardDetail.getSafeGuardStatus()) return false;
        // A null list equals only another null list; a null list against an empty list is unequal.
        if (guardPlen == null || safeGuardDetail.getGuardPlen() == null)
            return guardPlen == safeGuardDetail.getGuardPlen();
        // From here on both sides have a non-null guardPlen.
        if (guardPlen.size() != safeGuardDetail.getGuardPlen().size()) return false;
        for (int i = 0; i < guardPlen.size(); i++) {
            if (!guardPlen.get(i).equals(safeGuardDetail.getGuardPlen().get(i)))
                return false;
        }
        return true;
    }
}
