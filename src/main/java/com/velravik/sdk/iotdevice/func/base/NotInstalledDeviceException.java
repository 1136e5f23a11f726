package com.velravik.sdk.iotdevice.func.base;

/**
 * The function was used before a device was installed on it.
 */
public class NotInstalledDeviceException extends Exception {

    public NotInstalledDeviceException() {
        super("no device installed");
    }

    public NotInstalledDeviceException(String func) {
        super("no device installed for " + func);
    }
}
