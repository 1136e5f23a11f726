package com.garviza.video.plugin.c314.setting.timerplan;

import android.content.Intent;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelViewTest;
import com.garviza.video.plugin.c314.setting.sleep.SleepManageActivity;
import com.google.gson.JsonObject;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.camera.stub.StandInCamera;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The sleep screen's plan row opens the time plan, which shows the camera's plan and sends the
 * changed plan back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class TimePlanActivityTest {
    @Rule
    public SignedInPlatform signedIn = new SignedInPlatform();

    /**
     * Screen under test and its start and end hour wheels, refilled before each test.
     */
    private TimePlanActivity plan;
    private WheelView from;
    private WheelView to;

    @Before
    public void openFromTheSleepScreen() throws Exception {
        SleepManageActivity sleep = Robolectric.buildActivity(SleepManageActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup().get();
        sleep.findViewById(R.id.slee_plan_timer_rl).performClick();
        // The click's activity start is posted, so without idling getNextStartedActivity could
        // still be empty.
        shadowOf(getMainLooper()).idle();
        plan = Robolectric.buildActivity(TimePlanActivity.class,
                shadowOf(sleep).getNextStartedActivity()).setup().get();
        from = plan.findViewById(R.id.wheel_selected_cruise_from);
        to = plan.findViewById(R.id.wheel_selected_cruise_to);
        // The wheels are filled only once the camera's plan arrives, so setup waits for the end
        // wheel to reach the stored end hour 20.
        Screens.idleUntil(() -> "20".equals(to.getSeletedItem()));
    }

    /**
     * First entry of the camera's cr_plans list, which is what the screen last wrote.
     */
    private JsonObject cameraPlan() {
        return StandInCamera.get(SignedInPlatform.CAMERA).getSetting("CruisePlan")
                .getAsJsonArray("cr_plans").get(0).getAsJsonObject();
    }

    @Test
    public void planFromTheSleepScreenShowsTheCamerasHours() {
        assertEquals("08", from.getSeletedItem());
        assertEquals("20", to.getSeletedItem());
    }

    @Test
    public void confirmSendsTheNewEndHourToTheCameraAndCloses() throws Exception {
        // The drag distance is given in fifths of the wheel's height, and the assertions below
        // expect the end hour to land on 22.
        WheelViewTest.drag(to, 22 * to.getHeight() / 5);
        plan.findViewById(R.id.img_title_right).performClick();
        // Sending the plan is asynchronous, so the test waits for the screen to finish before
        // checking.
        Screens.idleUntil(plan::isFinishing);

        assertTrue(plan.isFinishing());
        assertTrue(shadowOf(plan).getResultIntent().getBooleanExtra(TimePlanActivity.SET_PLAN_SUCCESS, false));
        // The start stays 08:00:00 because only the end wheel moved, and hours are stored with
        // zero minutes and seconds.
        assertEquals("08:00:00", cameraPlan().get("start_time").getAsString());
        assertEquals("22:00:00", cameraPlan().get("end_time").getAsString());
    }

    @Test
    public void anUnreachableCameraKeepsTheScreenAndSaysSo() throws Exception {
        // Going offline here makes the send fail after setup has already loaded the plan.
        StandInCamera.get(SignedInPlatform.CAMERA).setOnline(false);
        plan.findViewById(R.id.img_title_right).performClick();
        Screens.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals(plan.getString(R.string.set_cruise_config_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(plan.isFinishing());
    }

    @Test
    public void withoutAStoredPlanTheEndWheelShowsTheHourItSaves() {
        // The camera goes offline before this second screen is built, so it never receives a
        // stored plan.
        StandInCamera.get(SignedInPlatform.CAMERA).setOnline(false);
        TimePlanActivity empty = Robolectric.buildActivity(TimePlanActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup().get();
        shadowOf(getMainLooper()).idle();

        assertEquals("00", ((WheelView) empty.findViewById(R.id.wheel_selected_cruise_to)).getSeletedItem());
    }
}
