/*
 * Reads and writes plugin-wide values in one private SharedPreferences file. Each getPreferences
 * call creates a new wrapper over that same file. Each put saves asynchronously with apply, which
 * updates the in-memory values at once, so a read right after a put already sees the new value.
 */
package com.zendanor.video.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plugin-wide settings kept in one SharedPreferences file.
 */
public class GlobalPrefs {
    private static final String PREFS_NAME = "velravik_global_prefs";
    private static final String OPEN_ALARM_DEVICE_ID = "open_alarm_device_id";

    private final SharedPreferences prefs;

    private GlobalPrefs(Context context) {
        // Uses the application context, so a wrapper does not keep an Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static GlobalPrefs getPreferences(Context context) {
        return new GlobalPrefs(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    /** Same store as getInt: flags that hold for every account. */
    public int gettGlobalInt(String key, int defValue) {
        // Shares getInt's key space, so a value written by putInt or putGlobalInt under the same
        // key is read back here.
        return getInt(key, defValue);
    }

    public void putGlobalInt(String key, int value) {
        putInt(key, value);
    }

    /** The ids of the devices whose alarm is on, concatenated. */
    public String getOpenAlarmDeviceId() {
        // All ids are kept in one string that callers must split or search; it falls back to an
        // empty string when nothing was stored.
        return getString(OPEN_ALARM_DEVICE_ID, "");
    }

    public void putOpenAlarmDeviceId(String deviceIds) {
        putString(OPEN_ALARM_DEVICE_ID, deviceIds);
    }
}
