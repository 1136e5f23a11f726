package com.velravik.sdk.platform.constant.cloud;

/**
 * Whether the user has ever used a cloud service.
 */
public enum UseType {
    UNUSED(0), USED(1);

    private final int num;

    UseType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Unknown numbers give null.
     */
    public static UseType getType(int num) {
        for (UseType t : values()) {
            if (t.num == num) {
                return t;
            }
        }
        return null;
    }
}
