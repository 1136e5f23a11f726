/*
 * Maps share_type numbers to its two constants by a linear scan over values().
 */
package com.velravik.sdk.platform.constant.device;

/**
 * Share state of a device (share_type).
 */
public enum ShareType {
    NOT_SHARED(0),
    SHARED(1);

    private int type;

    ShareType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Unknown values give NOT_SHARED.
     */
    public static ShareType getShareType(int type) {
        for (ShareType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        // Any value other than 0 or 1, for example 2 or -1, is read as not shared rather than
        // rejected.
        return NOT_SHARED;
    }
}
