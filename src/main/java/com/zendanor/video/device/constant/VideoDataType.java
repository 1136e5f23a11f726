package com.zendanor.video.device.constant;

/**
 * The source a player shows: live cameras, recorder channels, cloud or SD card recordings, or a
 * local file.
 */
public enum VideoDataType {
    ONLINE_IPC,
    ONLINE_NVR,
    GARAGE,
    DOORBELL,
    IPC_HUB,
    CLOUD,
    CLOUD_SINGLE,
    DISK,
    RECORD
}
