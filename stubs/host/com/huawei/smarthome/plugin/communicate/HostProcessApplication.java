package com.huawei.smarthome.plugin.communicate;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Collections;

import app.VelravikApplication;

import com.velravik.libanalytics.http.EventManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.exception.UnInstalledException;

/**
 * Stand-in for the host app's process that loads the plug-in: the plug-in's Application run as
 * the host runs it, in the host's process com.huawei.smarthome:p1 (the only process where
 * VelravikApplication initialises), with the host's HostRemoteControlService there to bind. Each
 * test is a fresh process, and its end ends the process. Tests that need the plug-in initialised
 * name it with {@code @Config(application = HostProcessApplication.class)}.
 */
public class HostProcessApplication extends VelravikApplication {
    public static final String HOST_PROCESS = "com.huawei.smarthome:p1";

    @Override
    public void onCreate() {
        endPluginProcess();
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(HOST_PROCESS, android.os.Process.myPid(), null);
        shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        HostRemoteControlService.reset();
        super.onCreate();
        HostRemoteControlService.register(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        endPluginProcess();
    }

    /** Ends what a plug-in process started (its SDK and analytics), so the next one starts afresh. */
    private static void endPluginProcess() {
        EventManager.cancelEventPush();
        try {
            Velravik.get().destroy();
        } catch (UnInstalledException notInstalled) {
            // No SDK was left running.
        }
    }
}
