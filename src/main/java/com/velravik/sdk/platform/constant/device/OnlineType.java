/*
 * Maps a device's online number to constants; getOnlineType scans values() and falls back to
 * OTHER.
 */
package com.velravik.sdk.platform.constant.device;

/**
 * Online state of a device (online).
 */
public enum OnlineType {
    OFFLINE(0),
    ONLINE(1),
    SLEEP(2),
    SUSPEND(3),
    /**
     * Here -1 is OTHER's own code, so passing -1 and passing an unknown value such as 7 both give
     * OTHER.
     */
    OTHER(-1);

    private int type;

    OnlineType(int type) {
        this.type = type;
    }

    public int getNum() {
        return type;
    }

    /**
     * Unknown values give OTHER.
     */
    public static OnlineType getOnlineType(int type) {
        for (OnlineType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        return OTHER;
    }
}
