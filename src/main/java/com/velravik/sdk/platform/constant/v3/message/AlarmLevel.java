/*
 * Maps three alarm levels to codes 1 to 3 and decodes codes back.
 */
package com.velravik.sdk.platform.constant.v3.message;

public enum AlarmLevel {

    LOW(1),
    MIDDLE(2),
    HEIGHT(3);
    private int num;

    AlarmLevel(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Codes are matched exactly; anything outside 1 to 3, such as 0 or 4, returns null.
     */
    public static AlarmLevel getAlarmLevel(int num) {
        if (num == LOW.num) {
            return LOW;
        }
        if (num == MIDDLE.num) {
            return MIDDLE;
        }
        if (num == HEIGHT.num) {
            return HEIGHT;
        }
        return null;
    }
}
