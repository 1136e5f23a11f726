package com.velravik.sdk.device.constant;

/**
 * Kind of payload an AvData carries.
 */
public enum DataType {
    VIDEO_DATA,
    AUDIO_DATA
}
