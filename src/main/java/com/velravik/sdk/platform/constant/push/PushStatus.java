/*
 * Maps the push switch to codes 0 and 1 and decodes such codes back.
 */
package com.velravik.sdk.platform.constant.push;

public enum PushStatus {

    CLOSE(0), OPEN(1);
    private int status;

    PushStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }


    /**
     * Codes other than 1 and 0, such as 2, decode to CLOSE, so unknown input leaves push closed.
     */
    public static PushStatus getPushStatus(int num) {
        if (num == OPEN.status)
            return OPEN;
        if (num == CLOSE.status)
            return CLOSE;
        return CLOSE;

    }
}
