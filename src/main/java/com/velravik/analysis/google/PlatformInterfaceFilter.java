package com.velravik.analysis.google;

import android.text.TextUtils;

/**
 * Which platform calls have their timing reported: every call that names its command.
 */
public class PlatformInterfaceFilter {
    public static boolean filter(String cmd) {
        return !TextUtils.isEmpty(cmd);
    }
}
