package com.velravik.sdk.device.constant;

/**
 * Which of the device's connections a command uses: the video one, the separate audio one of
 * two-connection devices, or the command-only one.
 */
public enum ConnectWay {
    VIDEO,
    AUDIO,
    CMD
}
