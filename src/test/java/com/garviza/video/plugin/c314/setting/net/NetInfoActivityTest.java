package com.garviza.video.plugin.c314.setting.net;

import android.content.Intent;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.HostProcessApp;
import com.velravik.camera.stub.StandInCamera;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The network-info screen shows what the camera reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApp.class)
public class NetInfoActivityTest {
    @Before
    public void setUp() {
        StandInCamera.add("cam-1");
        Device device = new Device();
        device.setDeviceId("cam-1");
        device.setDeviceType(DeviceType.IPC);
        DeviceCache.getInstance().putDevice(device);
    }

    @After
    public void tearDown() {
        StandInCamera.reset();
    }

    @Test
    public void showsTheCamerasWifiAndAddress() throws Exception {
        NetInfoActivity activity = Robolectric.buildActivity(NetInfoActivity.class,
                new Intent().putExtra("deviceid", "cam-1")).setup().get();
        for (int i = 0; i < 50 && ((TextView) activity.findViewById(R.id.ip_tv)).getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertEquals("StandIn", ((TextView) activity.findViewById(R.id.wifi_name_tv)).getText().toString());
        assertEquals("127.0.0.1", ((TextView) activity.findViewById(R.id.ip_tv)).getText().toString());
    }
}
