package com.velravik.sdk.utils;

import android.os.Build;
import android.provider.Settings;

/**
 * What the platform is told about this phone.
 */
public class PhoneUtil {

    /**
     * The phone's id for this app (Settings.Secure.ANDROID_ID).
     */
    public static String getAppDid() {
        return Settings.Secure.getString(ContextUtil.get().getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getTerminalDeviceType() {
        return "Android";
    }
}
