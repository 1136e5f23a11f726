/*
 * Drives the local-recording settings screen against the camera the Screens rule prepares, and
 * checks both what the screen shows and what reaches the camera. setUp launches the screen through
 * the intent from LocalRecordManageActivity.startActivity. It then waits until the card total is
 * filled in, so each test starts after the first card reply. sdCard and recording read the
 * camera's state directly through the device SDK and block for one reply. The assertions therefore
 * compare the screen with the camera, not with the screen's own data.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Switch;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.entity.device.Device;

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
 * Local recording shows the SD card's use, switches the camera's recording plan, and formats the
 * card, waiting for the camera to report it ready again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class LocalRecordManageActivityTest {
    /**
     * Prepares the platform and camera before each test; Screens.addCamera in setUp relies on it.
     */
    @Rule
    public Screens screens = new Screens();

    private Device device;
    private LocalRecordManageActivity activity;

    @Before
    public void setUp() throws Exception {
        device = Screens.addCamera("cam-1");
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        // startActivity only starts an intent from settings; the next line builds the screen from
        // that recorded intent, so it gets the same extras a real launch would.
        LocalRecordManageActivity.startActivity(settings, "cam-1");
        activity = Robolectric.buildActivity(LocalRecordManageActivity.class, shadowOf(settings).getNextStartedActivity())
                .setup().get();
        TextView all = activity.findViewById(R.id.all_text);
        // Until the first SD card reply arrives the total text is empty, and the tests would read
        // unfilled views.
        Screens.idleUntil(() -> all.length() > 0);
    }

    private GetSdcStatusResponse sdCard() {
        GetSdcStatusRequest request = new GetSdcStatusRequest();
        request.setChannelNo(1);
        // toBlocking().first() waits for the single reply, so the helper returns the camera's
        // state at the moment of the call.
        return Velravik.get().getDeviceSdk().command().getSdcStatus(device.getCmdDeviceInfo(), request).toBlocking().first();
    }

    private boolean recording() {
        GetRecordPlanRequest request = new GetRecordPlanRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), request)
                .toBlocking().first().getRec_plans().get(0).isStatus_open();
    }

    @Test
    public void showsTheCardsUseAndSwitchesRecordingOff() throws Exception {
        GetSdcStatusResponse card = sdCard();
        // The size is integer-divided by 1024, so an SdSize of 30720 is expected as "/30GB".
        int total = card.getSdSize() / 1024;
        assertEquals("/" + total + "GB", ((TextView) activity.findViewById(R.id.all_text)).getText().toString());
        // Used space is the total minus the free space, each divided by 1024 on its own: with
        // 30720 and 10240 that gives 30 - 10 = "20".
        assertEquals(String.valueOf(total - card.getSdFree() / 1024),
                ((TextView) activity.findViewById(R.id.progress_text)).getText().toString());
        Switch record = activity.findViewById(R.id.toggle_local_record);
        // The switch shows the camera's plan only after the reply, so the test waits rather than
        // reading it at once.
        Screens.idleUntil(record::isChecked);
        assertTrue(activity.findViewById(R.id.local_record_rl).isEnabled());

        record.performClick();
        // Waits on the camera, not on the switch, because the switch flips on the click while the
        // plan change lands later.
        Screens.idleUntil(() -> !recording());

        assertFalse(recording());
        assertFalse(activity.findViewById(R.id.local_record_rl).isEnabled());
    }

    @Test
    public void formatWaitsUntilTheCardIsReady() throws Exception {
        activity.findViewById(R.id.format_sd_btn).performClick();
        // Idling lets the confirm dialog show before it is looked up.
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());

        // Repeats the wait up to six times while the progress dialog is still showing, so a format
        // that outlasts one wait still passes.
        for (int i = 0; i < 6 && progress.isShowing(); i++) {
            Screens.idleUntil(() -> !progress.isShowing());
        }

        assertFalse(progress.isShowing());
        assertEquals(activity.getString(R.string.format_sd_card_success), ShadowToast.getTextOfLatestToast());
        // After formatting, the card reports all of its space as free.
        assertEquals(sdCard().getSdSize(), sdCard().getSdFree());
    }
}
