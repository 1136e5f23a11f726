package com.velravik.sdk.device.constant;

/**
 * Sensitivity of a camera alarm (motion, sound, person...). Close switches the alarm off.
 */
public enum AlarmLevel {
    Close(0),
    Low(1),
    Medium(2),
    High(3);

    private final int intVal;

    AlarmLevel(int intVal) {
        this.intVal = intVal;
    }

    public int getIntVal() {
        return intVal;
    }

    /**
     * Unknown numbers give null.
     */
    public static AlarmLevel getAlarmLevel(int intVal) {
        for (AlarmLevel level : values()) {
            if (level.intVal == intVal) {
                return level;
            }
        }
        return null;
    }
}
