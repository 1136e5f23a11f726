package com.garviza.video.plugin.c314.setting.pushMsg;

import android.content.Intent;
import android.widget.Switch;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.PluginPlatform;
import com.garviza.video.plugin.c314.Screens;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.VelravikApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The push switch shows the platform's setting and turning it off is sent to the platform.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class PushMsgManageActivityTest {
    @Rule
    public PluginPlatform platform = new PluginPlatform();

    @Test
    public void switchReadsAndSetsThePlatformsPushSetting() throws Exception {
        VelravikApplication.get().setDeviceId("cam-1");
        Screens.addCamera("cam-1");
        platform.answer("GetMsgPushSwitch", "{\"code\":0,\"body\":{\"is_push_msg\":1,\"is_set\":1}}");
        PushMsgManageActivity activity = Robolectric.buildActivity(PushMsgManageActivity.class,
                new Intent().putExtra("device_id", "cam-1")).setup().get();
        Switch push = activity.findViewById(R.id.phone_push_switch);
        Screens.idleUntil(push::isChecked);
        assertTrue(push.isChecked());

        push.performClick();
        Screens.idleUntil(() -> platform.body("SetMsgPushSwitch") != null);
        assertEquals(0, platform.body("SetMsgPushSwitch").getAsJsonObject("body").get("is_push_msg").getAsInt());
        assertEquals("cam-1", platform.body("SetMsgPushSwitch").getAsJsonObject("body").get("device_id").getAsString());
    }
}
