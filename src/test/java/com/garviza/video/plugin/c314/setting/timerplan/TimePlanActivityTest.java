package com.garviza.video.plugin.c314.setting.timerplan;

import android.content.Intent;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;
import com.garviza.video.plugin.c314.setting.sleep.SleepManageActivity;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sleep screen's plan row opens the time plan, which shows the camera's plan.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class TimePlanActivityTest {
    @Rule
    public SignedInPlatform signedIn = new SignedInPlatform();

    @Test
    public void planFromTheSleepScreenShowsTheCamerasHours() throws Exception {
        SleepManageActivity sleep = Robolectric.buildActivity(SleepManageActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup().get();
        sleep.findViewById(R.id.slee_plan_timer_rl).performClick();
        shadowOf(getMainLooper()).idle();
        TimePlanActivity plan = Robolectric.buildActivity(TimePlanActivity.class,
                shadowOf(sleep).getNextStartedActivity()).setup().get();
        WheelView from = plan.findViewById(R.id.wheel_selected_cruise_from);
        WheelView to = plan.findViewById(R.id.wheel_selected_cruise_to);
        Screens.idleUntil(() -> "20".equals(to.getSeletedItem()));

        assertEquals("08", from.getSeletedItem());
        assertEquals("20", to.getSeletedItem());
    }
}
