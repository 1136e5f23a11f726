package com.velravik.sdk.platform.constant.device;

/**
 * Sleep level of a suspended (battery) device.
 */
public enum SuspendLevel {
    NORMAL(0),
    SUSPEND(1);

    private int level;

    SuspendLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}
