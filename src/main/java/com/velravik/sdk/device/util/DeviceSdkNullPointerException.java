package com.velravik.sdk.device.util;

/**
 * A device SDK call was made without something it needs.
 */
public class DeviceSdkNullPointerException extends NullPointerException {
    public DeviceSdkNullPointerException(String message) {
        super(message);
    }
}
