/*
 * Checks the widget-package SdPlanActivity, which takes an existing RecordPlan read from the
 * camera through the SDK on channel 1. Tapping the timer row opens SdTimePlanActivity, where
 * WheelViewTest.pickHours sets the hours. The test polls the camera until the new start time is
 * stored. The second test opens SdTimePlanActivity directly with a plan that has no week days, to
 * check that its wheels start at that plan's hours.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.widget;

import android.app.Activity;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelViewTest;
import com.garviza.video.plugin.c314.setting.sd_manage.SdTimePlanActivity;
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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recording hours chosen on the time-plan screen are set on the camera's recording plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SdPlanActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void chosenHoursAreSetOnTheCamera() throws Exception {
        Device device = Screens.addCamera("cam-1");
        GetRecordPlanRequest get = new GetRecordPlanRequest();
        get.setCh_no(1);
        // The camera's current plan is passed in, so the screen edits that plan instead of
        // creating one.
        RecordPlan plan = Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), get)
                .toBlocking().first().getRec_plans().get(0);
        Activity local = Robolectric.buildActivity(Activity.class).setup().get();
        SdPlanActivity.startActivity(local, "cam-1", plan);
        SdPlanActivity activity = Robolectric.buildActivity(SdPlanActivity.class, shadowOf(local).getNextStartedActivity())
                .setup().get();
        TextView hours = activity.findViewById(R.id.slee_plan_timer_tv);
        // A full-day plan is shown with 24:00:00 as its end.
        assertEquals("00:00:00-24:00:00", hours.getText().toString());

        activity.findViewById(R.id.slee_plan_timer_rl).performClick();
        shadowOf(getMainLooper()).idle();
        WheelViewTest.pickHours(activity, SdTimePlanActivity.class, 8, 20);
        // Polls the camera, not the label, because the label can change before the save reaches
        // the camera.
        Screens.idleUntil(() -> "08:00:00".equals(Velravik.get().getDeviceSdk().command()
                .getRecordPlan(device.getCmdDeviceInfo(), get).toBlocking().first().getRec_plans().get(0).getStart_time()));

        RecordPlan saved = Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), get)
                .toBlocking().first().getRec_plans().get(0);
        assertEquals("08:00:00", saved.getStart_time());
        assertEquals("20:00:00", saved.getEnd_time());
        // Setting hours leaves the plan switched on.
        assertTrue(saved.isStatus_open());
        assertEquals("08:00:00-20:00:00", hours.getText().toString());
    }

    @Test
    public void aPlanWithoutRepeatDaysOpensInTheTimeEditor() {
        // Only times are set; the plan carries no week days.
        RecordPlan plan = new RecordPlan();
        plan.setStart_time("08:00:00");
        plan.setEnd_time("20:00:00");
        Activity local = Robolectric.buildActivity(Activity.class).setup().get();
        SdTimePlanActivity.startActivityWithoutOnce(local, 231, true, plan);
        SdTimePlanActivity edit = Robolectric.buildActivity(SdTimePlanActivity.class,
                shadowOf(local).getNextStartedActivity()).setup().get();

        // The wheels show the plan's hours as two-digit items, 08 and 20.
        assertEquals("08", ((WheelView) edit.findViewById(R.id.wheel_selected_cruise_from)).getSeletedItem());
        assertEquals("20", ((WheelView) edit.findViewById(R.id.wheel_selected_cruise_to)).getSeletedItem());
    }
}
