/*
 * Maps login detection to codes 0 and 1 and decodes codes back into constants.
 */
package com.velravik.sdk.platform.constant.user;

public enum LoginDetect {
    CLOSE(0), OPEN(1);
    private int value;

    LoginDetect(int value) {
        this.value = value;
    }

    /**
     * This is an instance method, so it is called on some constant, such as
     * CLOSE.getLoginDetect(v), and the receiver does not affect the result; unknown codes give
     * OPEN.
     */
    public LoginDetect getLoginDetect(int value) {
        if (value == CLOSE.value) {
            return CLOSE;
        }
        if (value == OPEN.value) {
            return OPEN;
        }
        return OPEN;
    }

    public int getValue() {
        return value;
    }
}
