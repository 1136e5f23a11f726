/*
 * Maps the platform's numeric service record kinds to constants; getType scans values() in
 * declaration order and returns the first match.
 */
package com.velravik.sdk.platform.constant.cloud;

/**
 * Kind of a cloud service record.
 */
public enum ServiceRecordType {
    PLAN_RECORD(1), ALERT_RECORD(2), ASSURANCE_SERVICE(3);

    private final int num;

    ServiceRecordType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Unknown numbers give null.
     */
    public static ServiceRecordType getType(int num) {
        // Linear scan over the three constants: 3 gives ASSURANCE_SERVICE, while 0 matches none
        // and gives null.
        for (ServiceRecordType t : values()) {
            if (t.num == num) {
                return t;
            }
        }
        return null;
    }
}
