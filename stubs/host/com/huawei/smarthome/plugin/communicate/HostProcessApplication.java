package com.huawei.smarthome.plugin.communicate;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import app.VelravikApplication;

import com.velravik.libanalytics.http.Constant;
import com.velravik.libanalytics.http.EventManager;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.exception.UnInstalledException;
import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientManager;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.video.constant.Category;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.stub.ShadowCloudPlayback;
import com.zendanor.video.device.cache.DeviceCloudCache;
import com.zendanor.video.util.ActivityCollector;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.util.ReflectionHelpers;

/**
 * Stand-in for the host app's process that loads the plug-in: the plug-in's Application run as
 * the host runs it, in the host's process com.huawei.smarthome:p1 (the only process where
 * VelravikApplication initialises), with the host's HostRemoteControlService there to bind. Each
 * test is a fresh process, and its end ends the process. Tests that need the plug-in initialised
 * name it with {@code @Config(application = HostProcessApplication.class)}.
 */
public class HostProcessApplication extends VelravikApplication {
    public static final String HOST_PROCESS = "com.huawei.smarthome:p1";
    /** The host's version, which the plug-in reads as its own package's (a current host). */
    public static final int HOST_VERSION_CODE = 2000132800;

    @Override
    public void onCreate() {
        endPluginProcess();
        ActivityManager.RunningAppProcessInfo process =
                new ActivityManager.RunningAppProcessInfo(HOST_PROCESS, android.os.Process.myPid(), null);
        shadowOf((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).versionCode = HOST_VERSION_CODE;
        HostRemoteControlService.reset();
        super.onCreate();
        HostRemoteControlService.register(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        endPluginProcess();
    }

    /**
     * Ends what a plug-in process started (its SDK, platform clients, analytics, the video streams
     * it decodes and the cloud records it plays, the screens it counts as open and the user,
     * devices and cloud states it keeps), so the next one starts afresh, with ButterKnife taking
     * clicks again (a test that ends right after one leaves its click guard shut, as the main
     * thread's re-opening goes with the process).
     */
    private static void endPluginProcess() {
        EventManager.cancelEventPush();
        Constant.COLLECT_URL = "";
        ReflectionHelpers.setStaticField(OkHttpClientManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        Map<?, ?> streams = ReflectionHelpers.getField(DevicePlayHelper.getInstance(), "mSessions");
        for (Object stream : new ArrayList<>(streams.values())) {
            DevicePlayHelper.getInstance().stopPlayDevice(ReflectionHelpers.<Category>getField(stream, "mCategory"),
                    ReflectionHelpers.<String>getField(stream, "mDeviceId"));
        }
        ShadowCloudPlayback.endAll();
        UserCache.getCache().release();
        DeviceCache.getInstance().release();
        ReflectionHelpers.setStaticField(DeviceCloudCache.class, "mInstance", null);
        ReflectionHelpers.<Map<?, ?>>getStaticField(ActivityCollector.class, "activities").clear();
        try {
            Velravik.get().destroy();
        } catch (UnInstalledException notInstalled) {
            // No SDK was left running.
        }
    }
}
