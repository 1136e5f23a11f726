/*
 * Caches a smart switch's last known state as Device extend data: main power, per-channel power
 * and time tasks, each replaced as a whole by its setter.
 */
package com.velravik.sdk.platform.entity.device.extend;

import com.velravik.sdk.iotdevice.func.entity.SmartSocketTimeTask;
import com.velravik.sdk.platform.constant.device.PowerStatus;
import com.velravik.sdk.platform.entity.device.DeviceExtendData;

import java.util.List;

/**
 * Last known state of a smart switch: main power, each channel's power and its time tasks.
 */
public class SwitchExtendData extends DeviceExtendData {
    private PowerStatus chiefPowerStatus;
    /**
     * Stored as the given list, so a later change to the caller's list shows here too.
     */
    private List<PowerStatus> itemsPowerStatuses;
    private List<SmartSocketTimeTask> timeTasks;

    public void setChiefPowerStatus(PowerStatus chiefPowerStatus) {
        this.chiefPowerStatus = chiefPowerStatus;
    }

    public void setItemsPowerStatuses(List<PowerStatus> itemsPowerStatuses) {
        this.itemsPowerStatuses = itemsPowerStatuses;
    }

    /**
     * Returns the stored list, null until set.
     */
    public List<SmartSocketTimeTask> getTimeTasks() {
        return timeTasks;
    }

    public void setTimeTasks(List<SmartSocketTimeTask> timeTasks) {
        this.timeTasks = timeTasks;
    }
}
