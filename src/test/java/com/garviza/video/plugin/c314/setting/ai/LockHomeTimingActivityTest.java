/*
 * Reaches the home-guard timing screen the way a user does, from the AI settings screen, so it
 * starts with the intent and alarm levels that screen passes on. setUp waits for the AI screen to
 * show the camera's motion level. It then opens the timing screen from the intent the AI screen
 * started and checks that all-day is selected first. Two tests pick a schedule and read the
 * camera's safeguard plan through cameraPlan, which blocks for one reply. The last test checks
 * what the time-plan screen hands back when edits are abandoned.
 */
package com.garviza.video.plugin.c314.setting.ai;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelView;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelViewTest;
import com.garviza.video.plugin.c314.setting.safeguard.model.SafeGuardDetail;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home-guard schedule chosen from the AI screen is set on the camera, with the AI screen's
 * alarm levels: a preset at once, a custom window after the time-plan screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class LockHomeTimingActivityTest {
    @Rule
    public Screens screens = new Screens();

    private Device device;
    private LockHomeTimingActivity activity;

    @Before
    public void setUp() throws Exception {
        device = Screens.addCamera("cam-1");
        SettingAIActivity ai = Robolectric.buildActivity(SettingAIActivity.class,
                new Intent().putExtra("device_id", "cam-1")).setup().get();
        TextView motion = ai.findViewById(R.id.physics_move_tv);
        String medium = ai.getString(R.string.alarm_level_medium);
        // The timing screen takes its alarm levels from the AI screen, so it must not be opened
        // until that screen has loaded the camera's levels.
        Screens.idleUntil(() -> medium.contentEquals(motion.getText()));
        ai.findViewById(R.id.lock_home_manage_rl).performClick();
        // Running the click records the started intent for getNextStartedActivity.
        shadowOf(getMainLooper()).idle();
        activity = Robolectric.buildActivity(LockHomeTimingActivity.class, shadowOf(ai).getNextStartedActivity()).setup().get();
        ImageView allDay = activity.findViewById(R.id.img_all);
        // The all-day dot is drawn only once the screen has loaded, so the check waits for a
        // drawable.
        Screens.idleUntil(() -> allDay.getDrawable() != null);
        assertEquals(R.drawable.dot_choose, shadowOf(allDay.getDrawable()).getCreatedFromResId());
    }

    private GetSafeGuardPlanResponse cameraPlan() {
        return Velravik.get().getDeviceSdk().command().getSafeGuardPlan(device.getCmdDeviceInfo(), new GetSafeGuardPlanRequest(1))
                .toBlocking().first();
    }

    @Test
    public void nightPresetIsSetOnTheCamera() throws Exception {
        activity.findViewById(R.id.rl_20_6).performClick();
        shadowOf(getMainLooper()).idle();
        // Polls the camera until the new start time lands, because the set request completes after
        // the click.
        Screens.idleUntil(() -> "20:00:00".equals(cameraPlan().getPlans()[0].getStartTime()));

        GetSafeGuardPlanResponse plan = cameraPlan();
        assertTrue(plan.getOpenStatus());
        assertEquals(1, plan.getPlans().length);
        assertEquals("20:00:00", plan.getPlans()[0].getStartTime());
        // The preset is stored as a start time and a keep duration, not as an end time.
        assertEquals("10:30:00", plan.getPlans()[0].getKeepTime());
        // The alarm levels are the ones carried over from the AI screen, not reset by choosing a
        // schedule.
        assertEquals(2, plan.getItem().getMotionDetectionLevel());
        assertEquals(0, plan.getItem().getSoundDetectionLevel());
        assertEquals(R.drawable.dot_choose, shadowOf(((ImageView) activity.findViewById(R.id.img_20_6)).getDrawable())
                .getCreatedFromResId());
    }

    @Test
    public void customWindowFromTheTimePlanScreenIsSetOnTheCamera() throws Exception {
        activity.findViewById(R.id.custom_timer_rl).performClick();
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.cruise_gap_rl).performClick();
        shadowOf(getMainLooper()).idle();
        // cruise_gap_rl starts the time-plan screen for a result; pickHours sets it to 9 to 17,
        // confirms, and delivers the result back to this screen.
        WheelViewTest.pickHours(activity, LockHomeTimePlanActivity.class, 9, 17);
        Screens.idleUntil(() -> "09:00".equals(cameraPlan().getPlans()[0].getStartTime()));

        assertEquals("09:00", cameraPlan().getPlans()[0].getStartTime());
        // The 9 to 17 window is sent as start "09:00" with a keep time of 17 - 9 = 8 hours,
        // "08:00", without seconds, unlike the preset.
        assertEquals("08:00", cameraPlan().getPlans()[0].getKeepTime());
    }

    @Test
    public void abandonedChangesOnTheTimePlanScreenAreNotReturned() {
        activity.findViewById(R.id.custom_timer_rl).performClick();
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.cruise_gap_rl).performClick();
        shadowOf(getMainLooper()).idle();
        LockHomeTimePlanActivity edit = Robolectric.buildActivity(LockHomeTimePlanActivity.class,
                shadowOf(activity).getNextStartedActivityForResult().intent).setup().get();
        shadowOf(getMainLooper()).idle();
        WheelView fromWheel = edit.findViewById(R.id.wheel_selected_cruise_from);
        // Drags the from wheel nine rows down, each row being a fifth of the wheel's height, and
        // then leaves without confirming.
        WheelViewTest.drag(fromWheel, 9 * fromWheel.getHeight() / 5);
        // Going back with unconfirmed changes shows a dialog; OK there closes the screen with the
        // plan it was opened with.
        edit.onBackPressed();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();

        SafeGuardDetail returned = (SafeGuardDetail) shadowOf(edit).getResultIntent()
                .getSerializableExtra(LockHomeTimePlanActivity.SET_HAVE);
        // The returned plan still starts at midnight, the all-day start, not at the dragged hour.
        assertEquals("00:00:00", returned.getGuardPlen().get(0).getStart_time());
    }
}
