package com.velravik.sdk.platform.constant.cloud;

/**
 * Cloud storage state of a device channel, as the platform reports it.
 */
public enum CloudState {
    NOT_OPEN(0), OPENED(1), NOT_SUPPERT(2);

    private final int num;

    CloudState(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Unknown numbers give null.
     */
    public static CloudState getType(int num) {
        for (CloudState t : values()) {
            if (t.num == num) {
                return t;
            }
        }
        return null;
    }
}
