/*
 * Display units with codes 0 for Celsius and 1 for Fahrenheit, read back by getType.
 * getTemperatureUnit scans all values for a long and returns null when none matches, as for 2.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * Unit a temperature controller shows.
 */
public enum TemperatureUnit {
    CELSIUS(0),
    FAHRENHEIT(1);

    private int value;

    TemperatureUnit(int value) {
        this.value = value;
    }

    public int getType() {
        return value;
    }

    /**
     * Unknown values give null.
     */
    public static TemperatureUnit getTemperatureUnit(long value) {
        for (TemperatureUnit item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
