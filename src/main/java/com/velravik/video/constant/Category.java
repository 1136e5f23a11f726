package com.velravik.video.constant;

/**
 * What a device stream is decoded for; DevicePlayHelper keeps one session per category and device.
 * LIVE_VIDEO and SDCARD_VIDEO come from the device SDK, CLOUD_VIDEO and MP4_TRANS are fed by the
 * caller with the frames of a cloud record.
 */
public enum Category {
    LIVE_VIDEO,
    SDCARD_VIDEO,
    CLOUD_VIDEO,
    MP4_TRANS;

    public boolean isFromDevice() {
        return this == LIVE_VIDEO || this == SDCARD_VIDEO;
    }
}
