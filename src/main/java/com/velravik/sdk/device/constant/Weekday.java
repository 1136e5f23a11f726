package com.velravik.sdk.device.constant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Day of a weekly plan; the day value runs from 1 (Monday) to 7 (Sunday).
 */
public enum Weekday {
    Monday(1),
    Tuesday(2),
    Wednesday(3),
    Thursday(4),
    Friday(5),
    Saturday(6),
    Sunday(7);

    private final int dayValue;

    Weekday(int dayValue) {
        this.dayValue = dayValue;
    }

    public int getDayValue() {
        return dayValue;
    }

    /**
     * Values outside 1..7 give null.
     */
    public static Weekday getWeekday(int dayValue) {
        for (Weekday weekday : values()) {
            if (weekday.dayValue == dayValue) {
                return weekday;
            }
        }
        return null;
    }

    public static List<Weekday> everyday() {
        return new ArrayList<>(Arrays.asList(values()));
    }

    /**
     * A plan with no repeat day runs once.
     */
    public static boolean isOnce(List<Weekday> week) {
        return week == null || week.isEmpty();
    }
}
