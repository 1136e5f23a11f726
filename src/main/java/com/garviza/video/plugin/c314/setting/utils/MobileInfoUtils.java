package com.garviza.video.plugin.c314.setting.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the phone's settings pages for this app: its permissions, and the auto-start manager.
 */
public class MobileInfoUtils {
    private static final ComponentName STARTUP_MANAGER = new ComponentName("com.huawei.systemmanager",
            "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity");

    /**
     * The app's details page, where denied permissions are granted.
     */
    public static void jumpSettingPermission(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The phone manager's auto-start list, or the app's details page on a phone without it.
     */
    public static void jumpStartAutoPermission(Context context) {
        Intent intent = new Intent().setComponent(STARTUP_MANAGER).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            jumpSettingPermission(context);
        }
    }
}
