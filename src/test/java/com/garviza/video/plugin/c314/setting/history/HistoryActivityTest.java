/*
 * Runs HistoryActivity under Robolectric against a signed-in platform session whose simulated
 * camera keeps SD-card and cloud state that the tests can read and change. setUp opens the screen
 * through its startActivity intent and waits for the cloud query to finish. Each test then acts
 * through the UI: format() steps through the confirm and progress dialogs, and the switch tests
 * click toggle_cloud. Results are checked from three places: toasts, the SD figures the SDK
 * reports, and session.camera flags.
 */
package com.garviza.video.plugin.c314.setting.history;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Switch;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.camera.stub.StandInCamera;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Storage history formats the SD card, waiting for the camera to report it ready, and pauses the
 * cloud service; a pause the platform refuses puts the switch back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class HistoryActivityTest {
    @Rule
    public SignedInPlatform session = new SignedInPlatform();

    private HistoryActivity activity;

    @Before
    public void setUp() throws Exception {
        // Subscribing runs before the activity is built, because setup() on the screen already
        // starts its first requests.
        session.subscribe();
        // A bare Activity acts as the caller, so the intent that HistoryActivity.startActivity
        // builds can be captured and reused with its extras.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        HistoryActivity.startActivity(settings, SignedInPlatform.CAMERA);
        activity = Robolectric.buildActivity(HistoryActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        View loading = activity.findViewById(R.id.progress_cloud);
        // A GONE progress view marks the end of the initial cloud load, so each test sees the
        // switch in its loaded state.
        Screens.idleUntil(() -> loading.getVisibility() == View.GONE);
    }

    /**
     * Asks the camera through the SDK on channel 1 and blocks for the first reply, so assertions
     * see the card's own figures rather than the screen's text.
     */
    private GetSdcStatusResponse sdCard() {
        GetSdcStatusRequest request = new GetSdcStatusRequest();
        request.setChannelNo(1);
        return Velravik.get().getDeviceSdk().command().getSdcStatus(
                DeviceCache.getInstance().getDevice(SignedInPlatform.CAMERA).getCmdDeviceInfo(), request).toBlocking().first();
    }

    /** Confirms the format that row asks for; returns its progress dialog once it is gone, or after 12 s. */
    private Dialog format(int row) throws Exception {
        activity.findViewById(row).performClick();
        // Idling after each click lets the posted dialog show, so the first getLatestDialog is the
        // confirm dialog and the second is the progress dialog.
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Stops as soon as the dialog hides; if it still shows after six rounds it is returned
        // that way and the caller's assertFalse fails.
        for (int i = 0; i < 6 && progress.isShowing(); i++) {
            Screens.idleUntil(() -> !progress.isShowing());
        }
        return progress;
    }

    @Test
    public void formatsTheSdCardAndPausesTheCloud() throws Exception {
        assertFalse(format(R.id.velravik_init_sd_rl).isShowing());
        assertEquals(activity.getString(R.string.remove_sd_success), ShadowToast.getTextOfLatestToast());
        // A freshly formatted card reports free space equal to its size, and two separate reads
        // must agree.
        assertEquals(sdCard().getSdSize(), sdCard().getSdFree());

        Switch cloud = activity.findViewById(R.id.toggle_cloud);
        // The cloud service starts enabled, so one click asks the platform to pause it.
        assertTrue(cloud.isChecked());
        cloud.performClick();
        Screens.idleUntil(() -> session.camera.cloudPaused);
        assertTrue(session.camera.cloudPaused);
    }

    @Test
    public void refusedPauseTurnsTheSwitchBackOn() throws Exception {
        // An expiry one second in the past makes the platform refuse the pause, which is what this
        // test depends on.
        session.camera.cloudExpire = System.currentTimeMillis() - 1000;
        Switch cloud = activity.findViewById(R.id.toggle_cloud);
        cloud.performClick();
        String failed = activity.getString(R.string.close_cloud_failed);
        Screens.idleUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));

        // After the refusal the switch is checked again and the camera's flag is unchanged.
        assertTrue(cloud.isChecked());
        assertFalse(session.camera.cloudPaused);
    }

    @Test
    public void formatWithoutACardFails() throws Exception {
        // With the card gone, the format request fails, so the success toast must not appear.
        StandInCamera.get(SignedInPlatform.CAMERA).removeSdCard();
        assertFalse(format(R.id.remove_sd_rl).isShowing());
        // Once the progress dialog closes, some later dialog is still on screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.getString(R.string.remove_sd_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
