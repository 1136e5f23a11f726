/*
 * Pairs each night-mode constant with a fixed integer code; intVal gives the code and
 * getIRNightMode turns a code back into a constant.
 */
package com.zendanor.video.settings.configure.model;

public enum IRNightMode {
    OFF(1),
    ON(2),
    AUTO(3),
    EMPTY(4);

    private final int num;
    private IRNightMode(int num){
        this.num = num;
    }

    public int intVal() {
        return num;
    }

    /**
     * Only codes 1 to 3 are matched; 4 (EMPTY) or any other number returns null.
     */
    public static IRNightMode getIRNightMode(int num){
        if(num == ON.num){
            return ON;
        }else if(num == OFF.num){
            return OFF;
        }else if(num == AUTO.num){
            return AUTO;
        }
        return null;
    }
}
