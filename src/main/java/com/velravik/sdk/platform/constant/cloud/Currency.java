package com.velravik.sdk.platform.constant.cloud;

/**
 * Currencies of the service price calls.
 */
public enum Currency {
    CNY(1), USD(2), EUR(3);

    private final int num;

    Currency(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
