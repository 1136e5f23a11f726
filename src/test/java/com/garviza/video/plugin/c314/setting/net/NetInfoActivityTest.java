/*
 * Opens NetInfoActivity for a camera that Screens registers, then waits until the screen's
 * asynchronous query fills in the WiFi name and IP. Both values are compared with what the camera
 * reports.
 */
package com.garviza.video.plugin.c314.setting.net;

import android.content.Intent;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * The network-info screen shows what the camera reports.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class NetInfoActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void showsTheCamerasWifiAndAddress() throws Exception {
        // The id must match the "deviceid" extra below, or the screen looks up a device that is
        // not there.
        Screens.addCamera("cam-1");
        NetInfoActivity activity = Robolectric.buildActivity(NetInfoActivity.class,
                new Intent().putExtra("deviceid", "cam-1")).setup().get();
        TextView ip = activity.findViewById(R.id.ip_tv);
        TextView wifi = activity.findViewById(R.id.wifi_name_tv);
        // Polls until both fields are filled, because they arrive in separate updates after
        // setup().
        Screens.idleUntil(() -> ip.getText().length() > 0 && wifi.getText().length() > 0);

        assertEquals("StandIn", wifi.getText().toString());
        assertEquals("127.0.0.1", ip.getText().toString());
    }
}
