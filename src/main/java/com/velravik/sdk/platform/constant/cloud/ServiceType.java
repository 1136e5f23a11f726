package com.velravik.sdk.platform.constant.cloud;

/**
 * Device class a cloud service is sold for.
 */
public enum ServiceType {
    ALL(0), IPCAM(1), DVR_NVR(2), DOORBELL(3), GARAGE_DOOR(4);

    private final int num;

    ServiceType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Unknown numbers give null.
     */
    public static ServiceType getType(int num) {
        for (ServiceType t : values()) {
            if (t.num == num) {
                return t;
            }
        }
        return null;
    }
}
