package com.velravik.video.sdk.constant;

/**
 * One channel on the whole view, or four channels in quarters.
 */
public enum ChannelMode {
    SINGLE,
    FOUR_SPLIT
}
