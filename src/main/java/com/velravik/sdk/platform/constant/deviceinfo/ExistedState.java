/*
 * Maps the platform's existence flag to two constants by scanning values() in declaration order.
 */
package com.velravik.sdk.platform.constant.deviceinfo;

/**
 * Whether the platform knows a device id.
 */
public enum ExistedState {
    ID_NOT_EXISTED(0),
    ID_EXISTED(1);

    private int state;

    ExistedState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Unknown values give ID_NOT_EXISTED.
     */
    public static ExistedState getExistedState(int state) {
        for (ExistedState value : values()) {
            if (value.state == state) {
                return value;
            }
        }
        // Anything but 1, for example 2 or -1, is treated like 0, so an unexpected reply reads as
        // an unknown id.
        return ID_NOT_EXISTED;
    }
}
