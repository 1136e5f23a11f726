/*
 * Maps the face function switch to integer codes 1 and 0 and back, so it can be stored or sent as
 * a number.
 */
package com.velravik.sdk.platform.constant.message;

public enum FaceFuncStatus {

    ON(1), OFF(0);
    private int value;

    FaceFuncStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Any code other than 1, such as 5 or -1, decodes to OFF, so bad input reads as switched off.
     */
    public static FaceFuncStatus getFaceFuncStatus(int value) {
        if (value == ON.value)
            return ON;
        if (value == OFF.value)
            return OFF;
        return OFF;
    }

}
