package com.velravik.sdk.platform.constant.cloud;

/**
 * Where a cloud recording is kept; the number goes to the native cloud player.
 */
public enum CloudRecordStorageType {
    FILE_STORAGE(1);

    private final int num;

    CloudRecordStorageType(int num) {
        this.num = num;
    }

    public int getType() {
        return num;
    }
}
