/*
 * Working modes with the integer codes 0 to 4 that devices report. getMode scans all values,
 * compares the long directly with each int code, and returns null for an unknown code such as 5.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * Working mode of a temperature controller.
 */
public enum Mode {
    AUTO(0),
    COOL(1),
    HEAT(2),
    FAN(3),
    DRY(4);

    private int value;

    Mode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values give null.
     */
    public static Mode getMode(long value) {
        for (Mode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
