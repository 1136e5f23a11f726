package com.velravik.sdk.platform.constant.cloud;

/**
 * Kind of a cloud recording segment: plan (continuous) or alarm.
 */
public enum CloudRecordType {
    PLAN(1), ALARM(2);

    private final int num;

    CloudRecordType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Unknown numbers give null.
     */
    public static CloudRecordType getType(int num) {
        for (CloudRecordType t : values()) {
            if (t.num == num) {
                return t;
            }
        }
        return null;
    }
}
