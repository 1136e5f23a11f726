package com.velravik.sdk.platform.constant.cloud;

/**
 * Storage site of a cloud service.
 */
public enum SaveSite {
    HUAWEI(2), S3(3), GOOGLE(4), ALIYUN(5);

    private final int num;

    SaveSite(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Unknown numbers give null.
     */
    public static SaveSite getType(int num) {
        for (SaveSite t : values()) {
            if (t.num == num) {
                return t;
            }
        }
        return null;
    }
}
