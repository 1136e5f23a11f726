/*
 * Selection state of a device row: it decides the row's look and whether its image reacts to taps.
 */
package com.garviza.video.plugin.c314.four.model;

public enum DeviceCheck {


    DEVICE_CHECKED,
    DEVICE_UNCHECK,
    DEVICE_NOT_CHECK
}
