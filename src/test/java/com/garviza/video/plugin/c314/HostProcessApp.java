package com.garviza.video.plugin.c314;

import android.app.ActivityManager;

import java.util.Collections;

import app.VelravikApplication;

import static org.robolectric.Shadows.shadowOf;

/**
 * The plug-in's Application as the host runs it, in the host's process com.huawei.smarthome:p1
 * (VelravikApplication initialises only there), for the screen tests.
 */
public class HostProcessApp extends VelravikApplication {
    @Override
    public void onCreate() {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                "com.huawei.smarthome:p1", android.os.Process.myPid(), null);
        shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        super.onCreate();
    }
}
