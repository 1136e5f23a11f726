/*
 * Scenes with integer codes 0 to 2, read back by getMode. getSceneMode scans all values, compares
 * the long with each code, and returns null for anything else, such as 3.
 */
package com.velravik.sdk.iotdevice.func.temperaturecontroller.constant;

/**
 * Scene of a temperature controller.
 */
public enum SceneMode {
    COMFORT(0),
    ENERGY_SAVING(1),
    AWAY(2);

    private int value;

    SceneMode(int value) {
        this.value = value;
    }

    public int getMode() {
        return value;
    }

    /**
     * Unknown values give null.
     */
    public static SceneMode getSceneMode(long value) {
        for (SceneMode item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return null;
    }
}
