package com.velravik.sdk.platform.constant.cloud;

/**
 * Kind of a record segment on the cloud/SD timeline.
 */
public enum RecordType {
    PLAN_RECORD(1), ALERT_RECORD(2), CLIPS(3);

    private final int num;

    RecordType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Unknown numbers give null.
     */
    public static RecordType getType(int num) {
        for (RecordType t : values()) {
            if (t.num == num) {
                return t;
            }
        }
        return null;
    }
}
