package com.garviza.video.plugin.c314.setting.safeguard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.setting.safeguard.model.GuardPlan;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * A custom safeguard plan is added through AlarmPlanActivity and deleted from the list again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SafeGuardPlanActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void addedPlanIsListedAndDeleted() throws Exception {
        Screens.addCamera("cam-1");
        SafeGuardPlanActivity activity = Robolectric.buildActivity(SafeGuardPlanActivity.class,
                new Intent().putExtra("deviceId", "cam-1")).setup().get();
        ListView list = activity.findViewById(R.id.velravik_setting_sd_manage_list_lv);
        Screens.idleUntil(() -> list.getAdapter() != null);
        activity.findViewById(R.id.safeguard_time_custom_rl).performClick();
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.add_safeguard_time_sustom).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(request);

        AlarmPlanActivity edit = Robolectric.buildActivity(AlarmPlanActivity.class, request.intent).setup().get();
        edit.findViewById(R.id.img_title_right).performClick();
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        shadowOf(getMainLooper()).idle();

        assertEquals(1, list.getAdapter().getCount());
        GuardPlan added = (GuardPlan) list.getAdapter().getItem(0);
        assertEquals(2, added.getPlan_num());
        assertEquals("00:00:00", added.getStart_time());
        assertEquals("23:59:00", added.getEnd_time());
        assertEquals(7, added.getWeek().size());

        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.alarm_plan_more).performClick();
        row = list.getAdapter().getView(0, row, list);
        row.findViewById(R.id.alarm_plan_delete).performClick();
        assertEquals(0, list.getAdapter().getCount());
    }
}
