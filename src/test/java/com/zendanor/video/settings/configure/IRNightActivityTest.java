/*
 * Uses the SignedInPlatform rule's signed-in session and camera. The test opens IRNightActivity
 * for the camera with AUTO as its current mode and taps the "on" row. It waits for the result
 * toast, then asks the camera itself for its mode through the device SDK, so both what the camera
 * received and what the screen reported are checked.
 */
package com.zendanor.video.settings.configure;

import android.content.Intent;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetIcrRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.zendanor.video.settings.configure.model.IRNightMode;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * Picking a night-vision mode sends it to the camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class IRNightActivityTest {
    @Rule
    public SignedInPlatform signedIn = new SignedInPlatform();

    /**
     * Queries the camera's night-vision (ICR) mode on channel 1 and blocks for the first reply. It
     * uses the command info held in DeviceCache, which the rule has filled.
     */
    private static int cameraMode() {
        GetIcrRequest request = new GetIcrRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getIcr(DeviceCache.getInstance().getDevice(SignedInPlatform.CAMERA)
                .getCmdDeviceInfo(), request).toBlocking().first().getMode();
    }

    @Test
    public void pickingOnTurnsTheCamerasNightVisionOn() throws Exception {
        IRNightActivity activity = Robolectric.buildActivity(IRNightActivity.class, new Intent()
                .putExtra("deviceId", SignedInPlatform.CAMERA).putExtra("irState", IRNightMode.AUTO.intVal())).setup().get();
        activity.findViewById(R.id.ir_on_Layout).performClick();
        // The toast appears only once the command has finished, so it is awaited before the camera
        // is queried.
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(IRNightMode.ON.intVal(), cameraMode());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ir_set_success), ShadowToast.getTextOfLatestToast());
    }
}
