/*
 * Drives PsuhTimingActivity for the signed-in camera and checks session.camera.plans. That list
 * holds JSON plans carrying plan_id, item_switch, start_time and end_time. A row counts as chosen
 * when its image shows the dot_choose drawable. click() idles the main looper so the screen's
 * handlers run before the next step. idleUntil polls until the platform list reaches the size a
 * step should produce.
 */
package com.garviza.video.plugin.c314.setting.pushMsg;

import android.content.Intent;
import android.widget.ImageView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.garviza.video.plugin.c314.setting.cruise.widget.WheelViewTest;
import com.google.gson.JsonObject;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push time plan is kept on the platform: a preset or a custom window is added as a plan of
 * its own while the all-day plan 1 is switched off, and all day switches plan 1 back on and
 * deletes the other plan that was on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class PsuhTimingActivityTest {
    @Rule
    public SignedInPlatform session = new SignedInPlatform();

    private PsuhTimingActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(PsuhTimingActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup().get();
        // The all-day mark appearing proves the initial plan load finished before any test clicks.
        Screens.idleUntil(() -> selected(R.id.img_all));
        assertTrue(selected(R.id.img_all));
    }

    private boolean selected(int image) {
        ImageView view = activity.findViewById(image);
        // A null drawable counts as unselected. Otherwise the check compares the resource id the
        // drawable was built from.
        return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == R.drawable.dot_choose;
    }

    private List<JsonObject> plans() {
        // Returns the live list, so every call sees the platform's current plans.
        return session.camera.plans;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void daytimeIsAddedAndAllDayTurnsItBackOff() throws Exception {
        // The 8–18 preset row adds a second plan for 08:00–18:30 and turns plan 1 off, so the list
        // grows from 1 to 2.
        click(R.id.rl_8_18);
        Screens.idleUntil(() -> plans().size() == 2);

        assertFalse(plans().get(0).get("item_switch").getAsBoolean());
        assertEquals("08:00", plans().get(1).get("start_time").getAsString());
        assertEquals("18:30", plans().get(1).get("end_time").getAsString());
        assertTrue(plans().get(1).get("item_switch").getAsBoolean());
        Screens.idleUntil(() -> selected(R.id.img_8_18));
        assertTrue(selected(R.id.img_8_18));

        // All day deletes the added plan and turns plan 1 back on, so exactly plan_id 1 remains.
        click(R.id.rl_all);
        Screens.idleUntil(() -> plans().size() == 1);
        assertEquals(1, plans().get(0).get("plan_id").getAsInt());
        assertTrue(plans().get(0).get("item_switch").getAsBoolean());
        assertTrue(selected(R.id.img_all));
    }

    @Test
    public void customWindowEndsAtTheHourChosen() throws Exception {
        // The custom row first, then the gap row opens PushTimePlanActivity, where pickHours
        // chooses 9 to 17.
        click(R.id.custom_timer_rl);
        click(R.id.cruise_gap_rl);
        WheelViewTest.pickHours(activity, PushTimePlanActivity.class, 9, 17);
        // Waits for both the new plan and the custom icon, because each arrives separately.
        Screens.idleUntil(() -> plans().size() == 2 && selected(R.id.custom_timer_iv));

        assertFalse(plans().get(0).get("item_switch").getAsBoolean());
        assertEquals("09:00", plans().get(1).get("start_time").getAsString());
        // The end is the chosen hour exactly, 17:00, with no extra minutes.
        assertEquals("17:00", plans().get(1).get("end_time").getAsString());
        assertTrue(selected(R.id.custom_timer_iv));
    }
}
