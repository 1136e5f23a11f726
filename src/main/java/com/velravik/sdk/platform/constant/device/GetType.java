package com.velravik.sdk.platform.constant.device;

/**
 * How the user got a device (get_type): added it, or received it as a share.
 */
public enum GetType {
    ADD(1),
    SHARE(2);

    private int type;

    GetType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Unknown values give ADD.
     */
    public static GetType getGetType(int type) {
        for (GetType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return ADD;
    }
}
