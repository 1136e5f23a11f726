package com.velravik.sdk.device.upgrade;

import com.velravik.sdk.device.DeviceManager;

/**
 * A firmware upgrade the native library created; errorNo 0 means it was created.
 */
public class Upgrade {
    long device;
    int errorNo;
    private DeviceManager manager;

    public int getErrorNo() {
        return errorNo;
    }

    public void setManager(DeviceManager manager) {
        this.manager = manager;
    }

    @Override
    public String toString() {
        return "Upgrade{device=" + device + ", errorNo=" + errorNo + '}';
    }
}
