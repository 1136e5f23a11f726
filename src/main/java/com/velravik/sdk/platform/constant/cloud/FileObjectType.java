package com.velravik.sdk.platform.constant.cloud;

/**
 * Type of a cloud file object; higher numbers are listed first.
 */
public enum FileObjectType {
    FILE(1), DIR(2);

    private final int num;

    FileObjectType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Unknown numbers give null.
     */
    public static FileObjectType getType(int num) {
        for (FileObjectType t : values()) {
            if (t.num == num) {
                return t;
            }
        }
        return null;
    }
}
