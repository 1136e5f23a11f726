package com.velravik.sdk.platform.entity.deviceinfo;

/**
 * One entry of the host's getCameraList answer (JSON, read with Gson by field name).
 */
public class AidlPlugDevInfo {
    private String deviceId;
    private String vendorDeviceId;
    private String deviceName;
    private String role;

    /**
     * The host's (cloud) id of the device.
     */
    public String getDeviceId() {
        return deviceId;
    }

    /**
     * The platform (vendor) id of the device.
     */
    public String getVendorDevId() {
        return vendorDeviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getRole() {
        return role;
    }
}
