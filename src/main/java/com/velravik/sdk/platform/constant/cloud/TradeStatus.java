package com.velravik.sdk.platform.constant.cloud;

/**
 * Payment state reported by an order check.
 */
public enum TradeStatus {
    WAIT_BUYER_PAY(0), TRADE_SUCCESS(1), TRADE_CLOSED(2);

    private final int num;

    TradeStatus(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }
}
