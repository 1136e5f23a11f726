package com.velravik.sdk.device.util;

/**
 * Builds the errors the device SDK reports.
 */
public class ExceptionUtil {
    /**
     * For a missing clazz value found in where.
     */
    public static DeviceSdkNullPointerException getNullException(Class<?> clazz, String where) {
        return new DeviceSdkNullPointerException(clazz.getSimpleName() + " is null in " + where);
    }
}
