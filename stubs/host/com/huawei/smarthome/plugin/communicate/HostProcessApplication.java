package com.huawei.smarthome.plugin.communicate;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Collections;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.exception.UnInstalledException;

/**
 * Stand-in for the host app's process that loads the plug-in: the plug-in's Application run as
 * the host runs it, in the host's process com.huawei.smarthome:p1 (the only process where
 * VelravikApplication initialises), with the host's HostRemoteControlService there to bind and
 * fresh for each test; the end of a test ends the process. Tests that need the plug-in initialised name it with
 * {@code @Config(application = HostProcessApplication.class)}.
 */
public class HostProcessApplication extends VelravikApplication {
    public static final String HOST_PROCESS = "com.huawei.smarthome:p1";

    @Override
    public void onCreate() {
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(HOST_PROCESS, android.os.Process.myPid(), null);
        shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        HostRemoteControlService.reset();
        super.onCreate();
        HostRemoteControlService.register(this);
    }

    /** The test ends the host's process, and the plug-in's SDK goes with it. */
    @Override
    public void onTerminate() {
        super.onTerminate();
        try {
            Velravik.get().destroy();
        } catch (UnInstalledException alreadyClosed) {
            // The test closed the SDK itself.
        }
    }
}
