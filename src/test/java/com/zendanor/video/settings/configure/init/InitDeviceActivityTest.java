/*
 * Each test opens InitDeviceActivity for the signed-in camera in setUp, then uses confirm to tap
 * an action row and accept its dialog. awaitToast waits for the matching success text, and the
 * camera's state is afterwards read back through the device SDK. Formatting is slower than reboot
 * or reset because the screen polls the card afterwards, hence the longer wait awaitToast allows.
 */
package com.zendanor.video.settings.configure.init;

import android.content.Intent;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.request.RecordListRequest;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.platform.cache.DeviceCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rebooting, resetting and formatting the SD card are confirmed, sent to the camera and their
 * outcome shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class InitDeviceActivityTest {
    @Rule
    public SignedInPlatform signedIn = new SignedInPlatform();

    /**
     * Rebuilt before each test, so state from one test does not carry over.
     */
    private InitDeviceActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(InitDeviceActivity.class,
                new Intent().putExtra("mDeviceId", SignedInPlatform.CAMERA)).setup().get();
    }

    /**
     * Camera command info comes from DeviceCache, which the SignedInPlatform rule fills.
     */
    private static CmdDeviceInfo camera() {
        return DeviceCache.getInstance().getDevice(SignedInPlatform.CAMERA).getCmdDeviceInfo();
    }

    /**
     * Idling the main looper lets the confirmation dialog appear before its OK button is looked up
     * on the latest dialog.
     */
    private void confirm(int row) {
        activity.findViewById(row).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
    }

    /** Waits up to 8 s: a format is followed by polling the card every few seconds. */
    private void awaitToast(int text) throws InterruptedException {
        // Up to four Screens.idleUntil rounds, stopping early once the expected toast shows; the
        // final assert reports any other toast.
        for (int i = 0; i < 4 && !activity.getString(text).equals(ShadowToast.getTextOfLatestToast()); i++) {
            Screens.idleUntil(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals(activity.getString(text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rebootAndResetReachTheCamera() throws Exception {
        // LED status is set to 0 first, so reading 1 after the reboot and reset shows a change
        // took place on the camera.
        SetLedStatusRequest off = new SetLedStatusRequest();
        off.setCh_no(1);
        off.setStatus(0);
        Velravik.get().getDeviceSdk().command().setLedStatus(camera(), off).toBlocking().first();

        confirm(R.id.velravik_restart_device_rl);
        awaitToast(R.string.restart_device_success);
        // Reset is confirmed only after the reboot toast, so the two dialogs never overlap.
        confirm(R.id.velravik_reset_rl);
        awaitToast(R.string.reset_device_success);

        GetLedStatusRequest led = new GetLedStatusRequest();
        led.setCh_no(1);
        assertEquals(1, Velravik.get().getDeviceSdk().command().getLedStatus(camera(), led).toBlocking().first().getStatus());
    }

    @Test
    public void formatWaitsForTheCardToBeReady() throws Exception {
        confirm(R.id.velravik_init_sd_rl);
        awaitToast(R.string.format_sd_card_success);

        // Asks for up to 10 recordings on channel 1 from time 0; a formatted card returns none.
        RecordListRequest request = new RecordListRequest();
        request.setCh_no(1);
        request.setLast_time(0);
        request.setGet_num(10);
        assertEquals(0, Velravik.get().getDeviceSdk().command().recordList(camera(), request).toBlocking().first().getRec_lists().length);
    }
}
