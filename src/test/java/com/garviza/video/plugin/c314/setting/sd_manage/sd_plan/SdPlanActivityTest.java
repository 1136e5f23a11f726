package com.garviza.video.plugin.c314.setting.sd_manage.sd_plan;

import android.app.Activity;
import android.content.Intent;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A new SD recording plan is saved on the camera.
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

        activity.findViewById(R.id.img_title_right).performClick();
        Screens.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        GetRecordPlanRequest request = new GetRecordPlanRequest();
        request.setCh_no(1);
        RecordPlan plan = Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), request)
                .toBlocking().first().getRec_plans().get(0);
        assertEquals("00:00:00", plan.getStart_time());
        assertEquals("23:59:00", plan.getEnd_time());
        assertEquals(7, plan.getWeek().size());
    }
}
