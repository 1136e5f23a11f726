/*
 * Opens SdPlanActivity from a plain caller, through its startActivity intent, for a camera that
 * Screens registers. The first test saves without edits and reads the plan back from the SDK on
 * channel 1. The second test sets times through the wheel dialog with pickTime. It then checks
 * that the refusal toasts appear and that the screen stays open.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.sd_plan;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.RecordPlan;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.platform.entity.device.Device;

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
 * A new SD recording plan is saved on the camera; on a single-plan camera a plan whose times are
 * equal or reversed is refused with a toast that says why.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SdPlanActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void newPlanIsSavedOnTheCamera() throws Exception {
        Device device = Screens.addCamera("cam-1");
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SdPlanActivity.startActivity(settings, "cam-1", null, 1, 1);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SdPlanActivity activity = Robolectric.buildActivity(SdPlanActivity.class, intent).setup().get();

        // Saving without edits stores the default plan. Finishing is the sign that the save
        // completed.
        activity.findViewById(R.id.img_title_right).performClick();
        Screens.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        GetRecordPlanRequest request = new GetRecordPlanRequest();
        request.setCh_no(1);
        RecordPlan plan = Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), request)
                .toBlocking().first().getRec_plans().get(0);
        assertEquals("00:00:00", plan.getStart_time());
        // The default plan runs from 00:00:00 to 23:59:00 on all 7 days.
        assertEquals("23:59:00", plan.getEnd_time());
        assertEquals(7, plan.getWeek().size());
    }

    @Test
    public void equalOrReversedTimesAreRefusedWithTheReason() throws Exception {
        Screens.addCamera("cam-1");
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        SdPlanActivity.startActivity(settings, "cam-1", null, 1, 1);
        SdPlanActivity activity = Robolectric.buildActivity(SdPlanActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();

        // The start defaults to 00:00, so an end at hour 0, minute 0 equals it, and the first
        // toast follows.
        pickTime(activity, R.id.velravik_setting_sd_plan_end_time_rl, 0);
        activity.findViewById(R.id.img_title_right).performClick();
        assertEquals("Start and end times cannot be the same", ShadowToast.getTextOfLatestToast());

        // Moving the start to 10:00 while the end stays at 00:00 makes the times reversed, which
        // gives the second toast.
        pickTime(activity, R.id.velravik_setting_sd_plan_start_time_rl, 10);
        activity.findViewById(R.id.img_title_right).performClick();
        assertEquals("The end time must be later than the start time", ShadowToast.getTextOfLatestToast());
        // Both saves were refused, so the screen is still open.
        assertFalse(activity.isFinishing());
    }

    /** Lets earlier taps settle, opens a time row's dialog and picks the given hour at minute 00. */
    private static void pickTime(Activity activity, int row, int hour) {
        shadowOf(getMainLooper()).idle();
        activity.findViewById(row).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.wheel_selected_hour_time)).setSeletion(hour);
        ((WheelView) dialog.findViewById(R.id.wheel_selected_minute_time)).setSeletion(0);
        // Confirming the dialog applies the wheel values to the row that opened it.
        dialog.findViewById(R.id.velravik_setting_cruise_popup_ok).performClick();
    }
}
