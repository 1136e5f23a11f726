/*
 * Exercises the timed-cruise screen against the camera's cruise configuration and preset points.
 * setUp waits for the loading spinner to go, so every test starts from the loaded configuration.
 * conf reads the configuration back in one blocking call. addPreset stores a preset point on
 * channel 1 directly on the camera, in place of one the user would add in live view. Per these
 * tests, mode 1 is the panorama cruise and mode 2 the preset-point cruise.
 */
package com.garviza.video.plugin.c314.setting.cruise;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SpecialVideoActivity;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.request.GetCruiseConfRequest;
import com.velravik.sdk.device.service.request.SetPSPRequest;
import com.velravik.sdk.device.service.response.GetCruiseConfResponse;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Timed cruise is switched on in the camera as a panorama cruise; a preset-point cruise needs two
 * preset points, and without them the user is sent to the live view to add some.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class TimingCruiseActivityTest {
    @Rule
    public Screens screens = new Screens();

    private Device device;
    private TimingCruiseActivity activity;

    @Before
    public void setUp() throws Exception {
        device = Screens.addCamera("cam-1");
        activity = Robolectric.buildActivity(TimingCruiseActivity.class, new Intent().putExtra("device_id", "cam-1"))
                .setup().get();
        View loading = activity.findViewById(R.id.progress_cruise);
        Screens.idleUntil(() -> loading.getVisibility() == View.GONE);
    }

    private GetCruiseConfResponse conf() {
        GetCruiseConfRequest request = new GetCruiseConfRequest();
        request.setCh_no(1);
        // The command's reply is cast to the cruise configuration type to reach status and mode.
        return (GetCruiseConfResponse) Velravik.get().getDeviceSdk().command().getCruiseConf(device.getCmdDeviceInfo(), request)
                .toBlocking().first();
    }

    private void addPreset(int id) {
        Psp_PspInfo psp = new Psp_PspInfo();
        psp.setPsp_id(id);
        psp.setPsp_name("p" + id);
        psp.setIs_set(true);
        SetPSPRequest request = new SetPSPRequest();
        request.setCh_no(1);
        request.setPsp(psp);
        // Blocks so the point is stored before the screen is asked to use it.
        Velravik.get().getDeviceSdk().command().presetPoint().setPSP(device.getCmdDeviceInfo(), request).toBlocking().first();
    }

    @Test
    public void switchStartsAPanoramaCruise() throws Exception {
        Switch cruise = activity.findViewById(R.id.toggle_cruise);
        cruise.performClick();
        // Polls the camera, because the switch flips before the request completes.
        Screens.idleUntil(() -> conf().getStatus() == 1);

        assertEquals(1, conf().getStatus());
        // Switching cruise on without choosing a mode starts the panorama cruise.
        assertEquals(1, conf().getMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_set_cruise).getVisibility());
        // The schedule summary reads every day until another schedule is chosen.
        assertEquals(activity.getString(R.string.everyday),
                ((TextView) activity.findViewById(R.id.tv_cruise_gap_time)).getText().toString());
    }

    @Test
    public void presetPointCruiseNeedsTwoPresets() throws Exception {
        ((Switch) activity.findViewById(R.id.toggle_cruise)).performClick();
        // With no preset points stored, choosing preset-point cruise shows a hint instead of
        // changing the mode.
        activity.findViewById(R.id.img_pre_point_cruise).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog hint = ShadowDialog.getLatestDialog();
        // OK on the hint opens the live view with "add_psp" and the camera's id, so points can be
        // added there.
        hint.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        Intent live = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpecialVideoActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("add_psp", live.getStringExtra("invoke_intent"));
        assertEquals("cam-1", live.getStringExtra(SpecialVideoActivity.EXTRA_UUID));
        // The hint left the mode at panorama.
        assertEquals(1, conf().getMode());

        addPreset(1);
        // Two points are the number this test stores to meet the preset-point cruise's need.
        addPreset(2);
        activity.findViewById(R.id.img_pre_point_cruise).performClick();
        shadowOf(getMainLooper()).idle();
        // With two points stored, the same tap switches the camera's mode.
        Screens.idleUntil(() -> conf().getMode() == 2);
        assertEquals(2, conf().getMode());
        // No live view is started this time.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
