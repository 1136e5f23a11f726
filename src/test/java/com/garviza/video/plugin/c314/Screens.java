package com.garviza.video.plugin.c314;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.velravik.camera.stub.StandInCamera;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.rules.ExternalResource;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * For the screen tests: stand-in cameras the plug-in finds in DeviceCache (gone again after each
 * test), and waiting on the main thread for what the camera or platform answers.
 */
public class Screens extends ExternalResource {

    /** A stand-in camera, listed in DeviceCache as the platform's device list would put it. */
    public static Device addCamera(String deviceId) {
        StandInCamera.add(deviceId);
        Device device = new Device();
        device.setDeviceId(deviceId);
        device.setDeviceType(DeviceType.IPC);
        DeviceCache.getInstance().putDevice(device);
        return device;
    }

    /** Runs the main looper until done holds, for up to two seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        idleUntil(done, 2);
    }

    /** Runs the main looper until done holds, for up to the given seconds. */
    public static void idleUntil(BooleanSupplier done, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 50 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether a view of the screen that the user can see shows this text. */
    public static boolean shows(Activity activity, int text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(text), View.FIND_VIEWS_WITH_TEXT);
        return found.stream().anyMatch(View::isShown);
    }

    @Override
    protected void after() {
        StandInCamera.reset();
    }
}
