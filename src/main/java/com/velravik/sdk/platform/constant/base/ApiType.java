package com.velravik.sdk.platform.constant.base;

/**
 * The platform line of business the app works in, sent as app_core.
 */
public enum ApiType {
    VIDEO(1);

    private int num;

    ApiType(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
