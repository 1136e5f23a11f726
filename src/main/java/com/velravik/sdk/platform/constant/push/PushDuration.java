/*
 * Maps five fixed push durations to integers, where each value is sixty times the number in its
 * name, such as THREE carrying 180.
 */
package com.velravik.sdk.platform.constant.push;

public enum PushDuration {

    ONE(60), THREE(180), FIVE(300), TEN(600), FIFTEEN(900);
    private int num;

    PushDuration(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    /**
     * Matches only 60, 180, 300 and 600 exactly; every other value falls to FIFTEEN, including 900
     * itself and in-between values such as 120.
     */
    public static PushDuration getPushDuration(int num) {
        if (num == ONE.num)
            return ONE;
        if (num == THREE.num)
            return THREE;
        if (num == FIVE.num)
            return FIVE;
        if (num == TEN.num)
            return TEN;
        return FIFTEEN;
    }
}
