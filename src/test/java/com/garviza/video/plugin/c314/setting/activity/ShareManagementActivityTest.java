/*
 * Opens the share-management screen for the signed-in platform's camera. It checks that the
 * advanced-permission switch follows the camera's shareCvrMsg value both ways: 1 shows the switch
 * on, and switching it off writes 0 back to the platform.
 */
package com.garviza.video.plugin.c314.setting.activity;

import android.content.Intent;
import android.widget.Switch;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The advanced share permission shows the platform's setting and sends a change back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class ShareManagementActivityTest {
    @Rule
    public SignedInPlatform signedIn = new SignedInPlatform();

    @Test
    public void switchShowsAndRevokesTheAdvancedSharePermission() throws Exception {
        // Set before the screen is built, so its first load already sees the permission granted.
        signedIn.camera.shareCvrMsg = 1;
        ShareManagementActivity activity = Robolectric.buildActivity(ShareManagementActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup().get();
        Switch advance = activity.findViewById(R.id.advance_permission_switch);
        Screens.idleUntil(advance::isChecked);
        assertTrue(advance.isChecked());

        advance.performClick();
        // Waits on the platform's value, because the click flips the switch at once while the
        // request finishes later.
        Screens.idleUntil(() -> signedIn.camera.shareCvrMsg == 0);
        assertEquals(0, signedIn.camera.shareCvrMsg);
    }
}
