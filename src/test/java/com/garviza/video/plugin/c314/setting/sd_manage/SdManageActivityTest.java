/*
 * Registers a camera per test and opens SdManageActivity from a plain caller, the way its
 * startActivity intent does. The first row is then bound straight from the list adapter. Record
 * plans are read from and written to the camera through the SDK on channel 1. This lets a test
 * store a plan before the screen opens and check afterward what the screen sent. Over-midnight
 * plans are checked for being shown with a next-day prefix and split when switched on.
 */
package com.garviza.video.plugin.c314.setting.sd_manage;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.constant.Weekday;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SD plan list shows the camera's recording plan; turning it off asks first and is sent to the
 * camera, and a plan over midnight is sent as two plans, before and after midnight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SdManageActivityTest {
    @Rule
    public Screens screens = new Screens();

    private Device device;

    @Before
    public void setUp() {
        device = Screens.addCamera("cam-1");
    }

    /**
     * Reads fresh from the camera on every call, so it works as a polling condition.
     */
    private List<RecordPlan> cameraPlans() {
        GetRecordPlanRequest request = new GetRecordPlanRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), request)
                .toBlocking().first().getRec_plans();
    }

    /**
     * Stores record 1 from 22:00 to 06:00 every day, which crosses midnight, with the switch state
     * each test needs.
     */
    private void storeNightPlan(boolean open) {
        RecordPlan night = new RecordPlan();
        night.setRecord_no(1);
        night.setStart_time("22:00:00");
        night.setEnd_time("06:00:00");
        night.setStatus_open(open);
        night.setWeek(Weekday.everyday());
        SetRecordPlanRequest request = new SetRecordPlanRequest();
        request.setCh_no(1);
        request.setRecordPlan(night);
        Velravik.get().getDeviceSdk().command().setRecordPlan(device.getCmdDeviceInfo(), request).toBlocking().first();
    }

    private View openFirstRow() throws Exception {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SdManageActivity.startActivity(settings, "cam-1");
        SdManageActivity activity = Robolectric.buildActivity(SdManageActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView list = activity.findViewById(R.id.velravik_setting_sd_manage_list_lv);
        Screens.idleUntil(() -> list.getAdapter() != null);
        // Binds row 0 directly, because the ListView was never laid out and so has no child views.
        return list.getAdapter().getView(0, null, list);
    }

    @Test
    public void turningThePlanOffIsConfirmedAndSentToTheCamera() throws Exception {
        View row = openFirstRow();
        // With no stored plan, the row shows the full day and its switch starts on.
        assertEquals("00:00 - 24:00", ((TextView) row.findViewById(R.id.sd_manage_tv_time)).getText().toString());
        Switch toggle = row.findViewById(R.id.sd_manage_toggle);
        assertTrue(toggle.isChecked());

        // Turning off opens a confirm dialog; only its OK sends the change to the camera.
        toggle.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        Screens.idleUntil(() -> !cameraPlans().get(0).isStatus_open());

        assertFalse(cameraPlans().get(0).isStatus_open());
        // Turning off updates the one plan in place instead of adding one.
        assertEquals(1, cameraPlans().size());
    }

    @Test
    public void planOverMidnightIsSentAsTwoPlans() throws Exception {
        storeNightPlan(false);
        View row = openFirstRow();
        // An end time earlier than the start is shown on the next day, with the morrow word before
        // 06:00.
        assertEquals("22:00 - " + row.getContext().getString(R.string.morrow) + " 06:00",
                ((TextView) row.findViewById(R.id.sd_manage_tv_time)).getText().toString());

        ((Switch) row.findViewById(R.id.sd_manage_toggle)).performClick();
        // Switching the closed night plan on splits it into 22:00–24:00 as record 1 and
        // 00:00–06:00 as record 2. The idle after the wait lets the screen finish handling the
        // replies.
        Screens.idleUntil(() -> cameraPlans().size() == 2);
        shadowOf(getMainLooper()).idle();

        List<RecordPlan> plans = cameraPlans();
        assertEquals(2, plans.size());
        // The camera's list order is not asserted, so the two halves are picked out by record
        // number.
        RecordPlan evening = plans.get(0).getRecord_no() == 1 ? plans.get(0) : plans.get(1);
        RecordPlan morning = plans.get(0).getRecord_no() == 2 ? plans.get(0) : plans.get(1);
        assertEquals("22:00:00", evening.getStart_time());
        assertEquals("24:00:00", evening.getEnd_time());
        assertEquals("00:00:00", morning.getStart_time());
        assertEquals("06:00:00", morning.getEnd_time());
        assertTrue(evening.isStatus_open() && morning.isStatus_open());
    }

    @Test
    public void showingAnOpenPlanSendsNothingToTheCamera() throws Exception {
        storeNightPlan(true);
        View row = openFirstRow();
        // Gives the screen a bounded chance to write a split; the condition should never hold
        // here.
        Screens.idleUntil(() -> cameraPlans().size() == 2, 1);

        assertTrue(((Switch) row.findViewById(R.id.sd_manage_toggle)).isChecked());
        // Merely showing an open over-midnight plan leaves the camera with its single plan.
        assertEquals(1, cameraPlans().size());
    }
}
