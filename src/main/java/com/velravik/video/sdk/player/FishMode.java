package com.velravik.video.sdk.player;

/**
 * Display mode of a fisheye picture.
 */
public enum FishMode {
    NORMAL
}
