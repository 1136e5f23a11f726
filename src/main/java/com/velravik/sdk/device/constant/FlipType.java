package com.velravik.sdk.device.constant;

/**
 * Orientation of the camera picture.
 */
public enum FlipType {
    UPRIGHT,
    HORIZONTAL,
    VERTICAL,
    TURN180
}
