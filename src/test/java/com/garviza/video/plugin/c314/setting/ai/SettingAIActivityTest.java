/*
 * Checks that switching on human detection on the AI settings screen changes only that alarm in
 * the camera. The test waits for the screen to show the camera's motion level before clicking, so
 * the switch acts on loaded settings. It then reads the alarm settings back through alarm(), which
 * blocks for one reply on channel 1.
 */
package com.garviza.video.plugin.c314.setting.ai;

import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;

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
 * The AI screen turns the camera's human detection on, leaving its other alarms as they were.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SettingAIActivityTest {
    @Rule
    public Screens screens = new Screens();

    private Device device;

    @Before
    public void setUp() {
        device = Screens.addCamera("cam-1");
    }

    private GetAlarmResponse alarm() {
        GetAlarmRequest request = new GetAlarmRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), request).toBlocking().first();
    }

    @Test
    public void humanDetectionSwitchTurnsItOnInTheCamera() throws Exception {
        SettingAIActivity activity = Robolectric.buildActivity(SettingAIActivity.class,
                new Intent().putExtra("device_id", "cam-1")).setup().get();
        Switch human = activity.findViewById(R.id.human_move_recognize);
        TextView motion = activity.findViewById(R.id.physics_move_tv);
        String medium = activity.getString(R.string.alarm_level_medium);
        // The motion text turns medium only once the alarm reply has loaded; clicking earlier
        // would act before the settings are known.
        Screens.idleUntil(() -> medium.contentEquals(motion.getText()));

        human.performClick();
        shadowOf(getMainLooper()).idle();
        // Polls the camera, because the set request completes after the click returns.
        Screens.idleUntil(() -> alarm().getPerson_detection() == AlarmLevel.Medium);

        assertTrue(human.isChecked());
        // Human detection is switched on at medium, the same level the motion alarm shows.
        assertEquals(AlarmLevel.Medium, alarm().getPerson_detection());
        // The motion and baby-cry alarms keep their earlier levels, so the change did not reset
        // them.
        assertEquals(AlarmLevel.Medium, alarm().getMotion_detection());
        assertEquals(AlarmLevel.Close, alarm().getBaby_cry_detection());
    }
}
