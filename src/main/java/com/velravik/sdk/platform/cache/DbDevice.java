package com.velravik.sdk.platform.cache;

/**
 * A device's local settings, stored by DeviceDao in the table "dbdevice".
 */
public class DbDevice {

    private int id;
    private String deviceid;
    private String likeName;
    private String template;
    private String euid;
    private int orientation;

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }
}
