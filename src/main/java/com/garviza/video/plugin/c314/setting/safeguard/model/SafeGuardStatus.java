/*
 * Two-valued on/off status, each value with an int code: 0 for CLOSE and 1 for OPEN.
 */
package com.garviza.video.plugin.c314.setting.safeguard.model;

public enum SafeGuardStatus {
    CLOSE(0),
    OPEN(1);

    private int status;

    SafeGuardStatus(int status) {
        this.status = status;
    }

    /**
     * Maps a code back to a status; any code other than 0 or 1, such as 5, yields CLOSE.
     */
    public static SafeGuardStatus getSafeGuardStatus(int status) {
        if (status == SafeGuardStatus.CLOSE.getValue()) {
            return SafeGuardStatus.CLOSE;
        } else if (status == SafeGuardStatus.OPEN.getValue()) {
            return SafeGuardStatus.OPEN;
        }
        return SafeGuardStatus.CLOSE;
    }

    public int getValue() {
        return status;
    }
}
