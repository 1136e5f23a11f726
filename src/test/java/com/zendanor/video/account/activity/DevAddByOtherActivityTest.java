/*
 * Checks DevAddByOtherActivity, the screen that names the other account owning a camera. open
 * starts it the way callers do, through the static startActivity from a plain activity, then
 * builds it from the intent that call queued. One test uses a phone-number owner with isToHuawei
 * true and the next button, which must finish the screen. The other uses an email owner with
 * isToHuawei false and the more button, which must open OfflineSettingActivity and leave the
 * screen open.
 */
package com.zendanor.video.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.setting.OfflineSettingActivity;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The screen the sign-in leads to when another account owns the camera. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class DevAddByOtherActivityTest {

    /**
     * A bare Activity is enough as the starter, since only the intent it queues is used.
     */
    private static DevAddByOtherActivity open(String owner, boolean isToHuawei) {
        Activity liveScreen = Robolectric.buildActivity(Activity.class).setup().get();
        DevAddByOtherActivity.startActivity(liveScreen, owner, isToHuawei);
        Intent started = shadowOf(liveScreen).getNextStartedActivity();
        return Robolectric.buildActivity(DevAddByOtherActivity.class, started).setup().get();
    }

    @Test
    public void ownerIsShownMaskedAndNextLeavesThePlugIn() {
        // For this eleven-digit number the first three and last four digits stay and the middle
        // four become stars: 13812345678 gives 138****5678.
        DevAddByOtherActivity screen = open("13812345678", true);
        String tip = ((TextView) screen.findViewById(R.id.tv_bind_tip)).getText().toString();
        // With isToHuawei true, the tip is the add_by_other_tip_to_huawei string formatted with
        // the masked owner.
        assertEquals(screen.getString(R.string.add_by_other_tip_to_huawei, "138****5678"), tip);

        screen.findViewById(R.id.btn_next).performClick();
        // Runs what the click posted to the main looper before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreOpensTheOfflineSettingsAndStays() {
        DevAddByOtherActivity screen = open("owner@vendor.com", false);
        assertTrue(((TextView) screen.findViewById(R.id.tv_bind_tip)).getText().toString().contains("owner@******.com"));

        screen.findViewById(R.id.btn_more_cmd).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(OfflineSettingActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // Opening the settings leaves this screen in place.
        assertFalse(screen.isFinishing());
    }
}
