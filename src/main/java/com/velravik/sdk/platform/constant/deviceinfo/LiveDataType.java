/*
 * Maps watch_type numbers to stream URL kinds by a linear scan over three constants.
 */
package com.velravik.sdk.platform.constant.deviceinfo;

/**
 * Kind of live stream URL (watch_type).
 */
public enum LiveDataType {
    RTMP(1),
    HLS(2),
    FLV(3);

    private int type;

    LiveDataType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Unknown values give null.
     */
    public static LiveDataType getLiveType(int type) {
        for (LiveDataType value : values()) {
            if (value.type == type) {
                return value;
            }
        }
        // Unlike ShareType, there is no default here: 0 or 4 give null, so callers must check the
        // result before use.
        return null;
    }
}
