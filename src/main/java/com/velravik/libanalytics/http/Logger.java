package com.velravik.libanalytics.http;

import android.util.Log;

/**
 * Logcat output of the event SDK, written only in develop mode.
 */
public class Logger {
    public static void logWrite(String tag, String msg) {
        if (Constant.DEVELOP_MODE) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
