/*
 * Power codes are 0 for OFF and 1 for ON, read back by getState. getSwitch returns the matching
 * constant for a long, or null for any other value such as 2.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * Power of a temperature controller.
 */
public enum Switch {
    OFF(0),
    ON(1);

    private int value;

    Switch(int value) {
        this.value = value;
    }

    public int getState() {
        return value;
    }

    /**
     * Unknown values give null.
     */
    public static Switch getSwitch(long value) {
        for (Switch item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
