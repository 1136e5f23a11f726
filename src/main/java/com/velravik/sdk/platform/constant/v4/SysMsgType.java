/*
 * Pairs system message types with integer codes; getValue reads the code and getType maps a code
 * back to its constant.
 */
package com.velravik.sdk.platform.constant.v4;

/**
 * 系统消息类型
 */
public enum SysMsgType {
    // 取消分享， 100
    CANCEL_SHARE(100),
    // 添加分享，101
    ADD_SHARE(101),
    HEIGHT(3);

    SysMsgType(int num) {
        this.num = num;
    }

    private int num;

    public int getValue() {
        return this.num;
    }

    public static SysMsgType getType(int type) {
        if (CANCEL_SHARE.num == type) {
            return CANCEL_SHARE;
        } else if (ADD_SHARE.num == type) {
            return ADD_SHARE;
        }
        // Only 100 and 101 are matched above; any other code, including 3, returns null.
        return null;
    }
}
