/*
 * Seeds the camera with a daily 08:00 to 18:00 cruise plan, opens the cruise-plan screen, and
 * checks two things. Moving the end wheel and confirming must write the new end hour to the
 * camera, and the start must stay as it was. setUp stores the plan through the device SDK before
 * the screen exists, so the screen's first read sees it. cameraPlan reads the first plan of
 * channel 1 back in the same blocking way.
 */
package com.garviza.video.plugin.c314.setting.cruise;

import android.content.Intent;
import android.view.View;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelViewTest;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.request.GetCruisePlanRequest;
import com.velravik.sdk.device.service.request.SetCruisePlanRequest;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The cruise time plan is read from the camera, changed on the wheels and sent back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class CruisePlanActivityTest {
    @Rule
    public Screens screens = new Screens();

    private Device device;

    @Before
    public void setUp() {
        device = Screens.addCamera("cam-1");
        CruisePlan plan = new CruisePlan();
        plan.setPlan_no(1);
        plan.setStart_time("08:00:00");
        plan.setEnd_time("18:00:00");
        // One entry per day of the week, all set, so the plan runs every day.
        plan.setWeek(new int[]{1, 1, 1, 1, 1, 1, 1});
        SetCruisePlanRequest request = new SetCruisePlanRequest();
        request.setCh_no(1);
        request.setCruisePlan(plan);
        // Blocks until the camera has the plan, so the screen cannot load before the plan is
        // stored.
        Velravik.get().getDeviceSdk().command().setCruisePlan(device.getCmdDeviceInfo(), request).toBlocking().first();
    }

    private CruisePlan cameraPlan() {
        GetCruisePlanRequest request = new GetCruisePlanRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getCruisePlan(device.getCmdDeviceInfo(), request)
                .toBlocking().first().getCr_plans()[0];
    }

    @Test
    public void aNewEndHourIsSentToTheCamera() throws Exception {
        CruisePlanActivity activity = Robolectric.buildActivity(CruisePlanActivity.class,
                new Intent().putExtra("device_id", "cam-1")).setup().get();
        View wheels = activity.findViewById(R.id.wheel_rl);
        // The wheels become visible only after the plan has loaded.
        Screens.idleUntil(() -> wheels.getVisibility() == View.VISIBLE);
        WheelView to = activity.findViewById(R.id.wheel_selected_cruise_to);
        // The end wheel shows the hour of "18:00:00" as a two-digit string.
        assertEquals("18", to.getSeletedItem());

        // A row is a fifth of the wheel's height, so stopping 20 rows down settles on hour "20".
        WheelViewTest.drag(to, 20 * to.getHeight() / 5);
        // The title's right icon confirms, which saves the plan and closes the screen.
        activity.findViewById(R.id.img_title_right).performClick();
        Screens.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals("08:00:00", cameraPlan().getStart_time());
        // The new hour is sent with zero minutes and seconds, and the start time is unchanged.
        assertEquals("20:00:00", cameraPlan().getEnd_time());
    }
}
