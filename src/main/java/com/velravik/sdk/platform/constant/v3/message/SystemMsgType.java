/*
 * Maps the two system message kinds to codes 1 and 2; the code is read only inside the lookup.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum SystemMsgType {
    SHARE(1), //SMT_SHARE
    NORMAL(2);//SMT_NORMAL

    private int type;

    SystemMsgType(int type) {
        this.type = type;
    }

    /**
     * Codes other than 1 or 2 return null, so callers must handle a missing kind.
     */
    public static SystemMsgType geSysMsgType(int type) {
        if (type == SHARE.type) {
            return SHARE;
        }

        if (type == NORMAL.type) {
            return NORMAL;
        }
        return null;
    }
}
