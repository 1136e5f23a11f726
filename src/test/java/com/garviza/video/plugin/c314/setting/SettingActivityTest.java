package com.garviza.video.plugin.c314.setting;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.HostProcessApp;
import com.velravik.camera.stub.StandInCamera;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.service.request.GetDVKitStatusRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.garviza.video.plugin.c314.PluginPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen reads the camera's switches and sends a change back to it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApp.class)
public class SettingActivityTest {
    @Rule
    public PluginPlatform platform = new PluginPlatform();
    private Device device;

    @Before
    public void setUp() {
        StandInCamera.add("cam-1");
        device = new Device();
        device.setDeviceId("cam-1");
        device.setDeviceType(DeviceType.IPC);
        DeviceCache.getInstance().putDevice(device);
    }

    @After
    public void tearDown() {
        StandInCamera.reset();
    }

    private int dvKitStatus() {
        GetDVKitStatusRequest request = new GetDVKitStatusRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getDVKitStatus(device.getCmdDeviceInfo(), request)
                .toBlocking().first().getStatus();
    }

    @Test
    public void huaweiCallSwitchTurnsTheCamerasCallOn() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent().putExtra("device_id", "cam-1")).setup().get();
        Switch huaweiCall = activity.findViewById(R.id.dvkit_call_switch);
        View loading = activity.findViewById(R.id.dvkit_call_progress);
        for (int i = 0; i < 100 && loading.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals(0, dvKitStatus());

        huaweiCall.performClick();
        shadowOf(getMainLooper()).idle();
        for (int i = 0; i < 100 && dvKitStatus() != 1; i++) {
            Thread.sleep(20);
        }
        assertTrue(huaweiCall.isChecked());
        assertEquals(1, dvKitStatus());
    }
}
