/*
 * Pairs each area type with an integer code; getValue reads the code and getType turns a code back
 * into its constant.
 */
package com.velravik.sdk.platform.constant.v4;

/**
 * 房间类型
 */
public enum AreaType {

    NONDAFULT(0),
    DEFAULT_RECOMMEND(1),
    DEFAULT_HIDE(2);

    AreaType(int num) {
        this.num = num;
    }

    private int num;

    public int getValue() {
        return this.num;
    }

    public static AreaType getType(int type) {
        if (DEFAULT_RECOMMEND.num == type) {
            return DEFAULT_RECOMMEND;
        } else if (NONDAFULT.num == type) {
            return NONDAFULT;
        } else if (DEFAULT_HIDE.num == type) {
            return DEFAULT_HIDE;
        }
        // Any code other than 0, 1 or 2 (for example 5) yields null, so callers must check the
        // result.
        return null;
    }
}
