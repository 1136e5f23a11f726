package com.velravik.sdk.device.constant;

/**
 * Whether the camera follows a moving object.
 */
public enum MotionTrackStatus {
    CLOSE,
    OPEN
}
