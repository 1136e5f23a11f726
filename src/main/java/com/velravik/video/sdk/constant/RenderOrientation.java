package com.velravik.video.sdk.constant;

/**
 * Where a render helper draws in its view: the whole view, or one quarter.
 */
public enum RenderOrientation {
    FULL,
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}
