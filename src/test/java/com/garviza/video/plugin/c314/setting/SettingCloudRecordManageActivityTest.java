/*
 * Checks SettingCloudRecordManageActivity against the platform held by the SignedInPlatform rule:
 * session.subscribe gives the camera cloud storage, and the tests compare the switch and rows with
 * the rule's camera fields cloudPaused and records. open builds the screen for
 * SignedInPlatform.CAMERA and waits until its loading view is gone, so each test starts once the
 * cloud state has been read. The last test drives SettingActivity's cloud row before and after
 * subscribe to see which screen it leads to.
 */
package com.garviza.video.plugin.c314.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Cloud recording management pauses and resumes a paid camera's cloud service and removes its
 * cloud videos; the settings send a camera without cloud storage to the purchase page instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SettingCloudRecordManageActivityTest {
    /**
     * Tests call session.subscribe before building any screen that should see a subscribed camera.
     */
    @Rule
    public SignedInPlatform session = new SignedInPlatform();

    private SettingCloudRecordManageActivity open() throws Exception {
        SettingCloudRecordManageActivity activity = Robolectric.buildActivity(SettingCloudRecordManageActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup().get();
        View loading = activity.findViewById(R.id.progress_cloud);
        // The switch and rows are read only after progress_cloud turns GONE.
        Screens.idleUntil(() -> loading.getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void switchPausesAndResumesTheCloudService() throws Exception {
        session.subscribe();
        SettingCloudRecordManageActivity activity = open();
        Switch cloud = activity.findViewById(R.id.toggle_cloud);
        // A subscribed camera starts with the switch on and the opened_cloud label.
        assertTrue(cloud.isChecked());
        assertEquals(activity.getString(R.string.opened_cloud),
                ((TextView) activity.findViewById(R.id.tv_cloud_value)).getText().toString());

        // Each click flips cloudPaused on the platform; after a pause and a resume the switch ends
        // checked again.
        cloud.performClick();
        Screens.idleUntil(() -> session.camera.cloudPaused);
        assertTrue(session.camera.cloudPaused);
        cloud.performClick();
        Screens.idleUntil(() -> !session.camera.cloudPaused);
        assertFalse(session.camera.cloudPaused);
        assertTrue(cloud.isChecked());
    }

    @Test
    public void removeDeletesTheCloudVideos() throws Exception {
        session.subscribe();
        // One plan record that started an hour ago (3600000 ms) and lasts ten minutes (600000 ms),
        // so the remove has something to delete.
        session.platform.addCloudRecord(SignedInPlatform.CAMERA, System.currentTimeMillis() - 3600000L, 600000L,
                CloudRecordType.PLAN);
        SettingCloudRecordManageActivity activity = open();
        activity.findViewById(R.id.remove_cloud_rl).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        Screens.idleUntil(() -> session.camera.records.isEmpty());

        assertTrue(session.camera.records.isEmpty());
        Screens.idleUntil(() -> {
            // The success toast can come after delayed work, so each poll also advances the looper
            // by 6 seconds until a toast exists.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
            return ShadowToast.getTextOfLatestToast() != null;
        });
        assertEquals(activity.getString(R.string.remove_cloud_success), ShadowToast.getTextOfLatestToast());
        // The confirmation dialog is closed after the removal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void settingsSendACameraWithoutCloudStorageToThePurchasePage() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup().get();
        TextView state = settings.findViewById(R.id.tv_cloud_value);
        // Waits for the cloud text so the row's state is known before it is clicked.
        Screens.idleUntil(() -> state.length() > 0);
        settings.findViewById(R.id.cloud_rl).performClick();
        shadowOf(getMainLooper()).idle();
        // Without cloud storage the cloud row opens the purchase page, OrderDetailWebViewActivity.
        assertEquals(OrderDetailWebViewActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        session.subscribe();
        // A new settings screen is built after subscribe, so the screen is set up with the
        // subscribed state.
        settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup().get();
        TextView opened = settings.findViewById(R.id.tv_cloud_value);
        Screens.idleUntil(() -> opened.length() > 0);
        settings.findViewById(R.id.cloud_rl).performClick();
        shadowOf(getMainLooper()).idle();
        // Once subscribed, the same row opens the cloud management screen instead.
        assertEquals(SettingCloudRecordManageActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
