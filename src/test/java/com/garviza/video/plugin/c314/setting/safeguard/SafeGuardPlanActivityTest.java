/*
 * Covers SafeGuardPlanActivity for a camera registered through Screens. Custom plans are added by
 * launching AlarmPlanActivity for a result and feeding its result intent back with receiveResult.
 * They are deleted by binding list rows straight from the adapter and clicking their controls. The
 * motion-level test goes through MotionLevelActivity the same way. It then saves and reads the
 * safeguard plan back from the SDK to check what the camera stored. Robolectric does not run child
 * activities on its own, so each child is built by hand from the captured request intent.
 */
package com.garviza.video.plugin.c314.setting.safeguard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.setting.safeguard.model.GuardPlan;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A custom safeguard plan is added through AlarmPlanActivity and deleted from the list again, and
 * a motion level chosen in MotionLevelActivity is saved on the camera with the plans.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SafeGuardPlanActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void addedPlanIsListedAndDeleted() throws Exception {
        SafeGuardPlanActivity activity = openCustomPlans();
        ListView list = activity.findViewById(R.id.velravik_setting_sd_manage_list_lv);
        // The add button must start AlarmPlanActivity for a result. assertNotNull fails early if
        // no activity was started.
        activity.findViewById(R.id.add_safeguard_time_sustom).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);

        AlarmPlanActivity edit = Robolectric.buildActivity(AlarmPlanActivity.class, request.intent).setup().get();
        // Confirming without edits sets the result intent that receiveResult passes back to the
        // list screen.
        edit.findViewById(R.id.img_title_right).performClick();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        // Idles so the list adapter takes in the returned plan before it is counted.
        shadowOf(getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getCount());
        GuardPlan added = (GuardPlan) list.getAdapter().getItem(0);
        // The first custom plan gets number 2 and a full-week default of 00:00:00 to 23:59:00.
        assertEquals(2, added.getPlan_num());
        assertEquals("00:00:00", added.getStart_time());
        assertEquals("23:59:00", added.getEnd_time());
        assertEquals(7, added.getWeek().size());

        deleteFirstPlan(list);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void chosenMotionLevelIsSavedOnTheCamera() throws Exception {
        Device device = Screens.addCamera("cam-1");
        SafeGuardPlanActivity activity = Robolectric.buildActivity(SafeGuardPlanActivity.class,
                new Intent().putExtra("deviceId", "cam-1")).setup().get();
        TextView motion = activity.findViewById(R.id.safeguard_motion_tv);
        String medium = activity.getString(R.string.alarm_level_medium);
        // Waits until the loaded level shows as medium, so that later load cannot overwrite the
        // choice.
        Screens.idleUntil(() -> medium.contentEquals(motion.getText()));
        activity.findViewById(R.id.safeguard_motion_rl).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        MotionLevelActivity level = Robolectric.buildActivity(MotionLevelActivity.class, request.intent).setup().get();
        // Chooses high and confirms; each click is idled so the result intent is set before it is
        // read.
        level.findViewById(R.id.alarm_level_high_rl).performClick();
        shadowOf(getMainLooper()).idle();
        level.findViewById(R.id.title_ensure).performClick();
        shadowOf(getMainLooper()).idle();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(level).getResultIntent());
        // The label changes inside receiveResult itself, without another idle.
        assertEquals(activity.getString(R.string.alarm_level_high), motion.getText().toString());

        // The title button saves everything and finishes the screen; the test waits for finishing
        // as the sign the save completed.
        activity.findViewById(R.id.img_title_right).performClick();
        Screens.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        GetSafeGuardPlanResponse saved = Velravik.get().getDeviceSdk().command()
                .getSafeGuardPlan(device.getCmdDeviceInfo(), new GetSafeGuardPlanRequest(1)).toBlocking().first();
        // High is stored as level 3. One plan covering 24:00:00 is kept, and the open status is
        // on.
        assertEquals(3, saved.getItem().getMotionDetectionLevel());
        assertEquals(1, saved.getPlans().length);
        assertEquals("24:00:00", saved.getPlans()[0].getKeepTime());
        assertTrue(saved.getOpenStatus());
    }

    @Test
    public void aPlanAddedAfterADeleteTakesAFreeNumber() throws Exception {
        SafeGuardPlanActivity activity = openCustomPlans();
        ListView list = activity.findViewById(R.id.velravik_setting_sd_manage_list_lv);
        // Worked case: the first two adds take numbers 2 and 3, the delete removes number 2, and
        // the third add reuses 2. The new plan goes after 3, so the order is 3, 2.
        addPlan(activity);
        addPlan(activity);
        deleteFirstPlan(list);
        addPlan(activity);

        assertEquals(2, list.getAdapter().getCount());
        assertEquals(3, ((GuardPlan) list.getAdapter().getItem(0)).getPlan_num());
        assertEquals(2, ((GuardPlan) list.getAdapter().getItem(1)).getPlan_num());
    }

    /**
     * Registers the camera, waits for the adapter, and switches to custom time so the add button
     * and list apply.
     */
    private static SafeGuardPlanActivity openCustomPlans() throws Exception {
        Screens.addCamera("cam-1");
        SafeGuardPlanActivity activity = Robolectric.buildActivity(SafeGuardPlanActivity.class,
                new Intent().putExtra("deviceId", "cam-1")).setup().get();
        ListView list = activity.findViewById(R.id.velravik_setting_sd_manage_list_lv);
        Screens.idleUntil(() -> list.getAdapter() != null);
        activity.findViewById(R.id.safeguard_time_custom_rl).performClick();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    /**
     * Same add round as the first test, without the null check.
     */
    private static void addPlan(SafeGuardPlanActivity activity) {
        activity.findViewById(R.id.add_safeguard_time_sustom).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        AlarmPlanActivity edit = Robolectric.buildActivity(AlarmPlanActivity.class, request.intent).setup().get();
        edit.findViewById(R.id.img_title_right).performClick();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    private static void deleteFirstPlan(ListView list) {
        // Binds row 0 straight from the adapter, because a ListView that has not been laid out has
        // no child views to click.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.alarm_plan_more).performClick();
        // Rebinds the same row after "more", reusing the view, so the row reflects the state that
        // tap set before delete is clicked.
        row = list.getAdapter().getView(0, row, list);
        row.findViewById(R.id.alarm_plan_delete).performClick();
    }
}
