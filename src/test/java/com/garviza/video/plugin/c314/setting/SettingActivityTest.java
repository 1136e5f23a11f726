package com.garviza.video.plugin.c314.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.PluginPlatform;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.setting.widget.PermissionDialog;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetDVKitStatusRequest;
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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen reads the camera's switches and sends a change back to it, and leads to
 * the phone's auto-start manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SettingActivityTest {
    @Rule
    public PluginPlatform platform = new PluginPlatform();

    private Device device;
    private SettingActivity activity;

    @Before
    public void setUp() {
        device = Screens.addCamera("cam-1");
        activity = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("device_id", "cam-1")).setup().get();
    }

    private int dvKitStatus() {
        GetDVKitStatusRequest request = new GetDVKitStatusRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getDVKitStatus(device.getCmdDeviceInfo(), request)
                .toBlocking().first().getStatus();
    }

    @Test
    public void huaweiCallSwitchTurnsTheCamerasCallOn() throws Exception {
        Switch huaweiCall = activity.findViewById(R.id.dvkit_call_switch);
        View loading = activity.findViewById(R.id.dvkit_call_progress);
        Screens.idleUntil(() -> loading.getVisibility() != View.VISIBLE);
        assertEquals(0, dvKitStatus());

        huaweiCall.performClick();
        Screens.idleUntil(() -> dvKitStatus() == 1);
        assertTrue(huaweiCall.isChecked());
        assertEquals(1, dvKitStatus());
    }

    @Test
    public void autoStartPermissionLeadsToThePhonesStartupManager() {
        activity.findViewById(R.id.auto_permission_rl).performClick();
        shadowOf(getMainLooper()).idle();

        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        assertEquals("com.huawei.systemmanager", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(dialog.isShowing());
    }
}
