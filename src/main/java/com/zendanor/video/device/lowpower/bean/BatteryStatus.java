package com.zendanor.video.device.lowpower.bean;

/**
 * The battery charge of a battery-run device, in percent.
 */
public class BatteryStatus {
    private String deviceId;
    private int percent;

    public BatteryStatus(String deviceId, int percent) {
        this.deviceId = deviceId;
        this.percent = percent;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getPercent() {
        return percent;
    }
}
