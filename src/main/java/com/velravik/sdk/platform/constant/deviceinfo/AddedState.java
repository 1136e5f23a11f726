package com.velravik.sdk.platform.constant.deviceinfo;

/**
 * Whether a device is added, by the current user or by another account.
 */
public enum AddedState {
    NOT_ADDED(0),
    SELF_ADDED(1),
    OTHER_ADDED(2);

    private int state;

    AddedState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    /**
     * Unknown values give NOT_ADDED.
     */
    public static AddedState getAddedState(int state) {
        for (AddedState value : values()) {
            if (value.state == state) {
                return value;
            }
        }
        return NOT_ADDED;
    }
}
