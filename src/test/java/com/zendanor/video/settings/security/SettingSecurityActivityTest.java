/*
 * Drives SettingSecurityActivity under Robolectric against a camera added through Screens: it
 * waits for the motion level the screen loads, picks High in the level dialog, confirms, then asks
 * the camera itself through the Velravik SDK what it holds. Reading back through the SDK rather
 * than the screen shows that the choice was sent, not just displayed.
 */
package com.zendanor.video.settings.security;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The alarm screen shows the camera's motion level and sends the one chosen in the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SettingSecurityActivityTest {
    @Rule
    public Screens screens = new Screens();

    static GetAlarmResponse alarm(Device device) {
        GetAlarmRequest request = new GetAlarmRequest();
        request.setCh_no(1);
        // toBlocking().first() waits for the first item of the RxJava observable, turning the
        // command into a plain return value; it throws if the observable ends empty or with an
        // error.
        return Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), request).toBlocking().first();
    }

    @Test
    public void chosenMotionLevelReachesTheCamera() throws Exception {
        Device device = Screens.addCamera("cam-1");
        SettingSecurityActivity activity = Robolectric.buildActivity(SettingSecurityActivity.class,
                new Intent().putExtra(SettingSecurityActivity.KEY_DEVICE_ID, "cam-1")).setup().get();
        TextView motion = activity.findViewById(R.id.velravik_setting_security_motion_tv);
        String medium = activity.getString(R.string.alarm_level_medium);
        // The starting level must read medium first, so the screen has finished loading before the
        // row is clicked.
        Screens.idleUntil(() -> medium.contentEquals(motion.getText()));
        assertEquals(medium, motion.getText().toString());

        activity.findViewById(R.id.velravik_setting_security_motion_rl).performClick();
        // Idling the main looper lets the click's dialog be shown before
        // ShadowDialog.getLatestDialog reads it.
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.velravik_setting_alarm_popup_level_high).performClick();
        dialog.findViewById(R.id.velravik_setting_alarm_popup_ok).performClick();
        // Runs the work the OK click posted to the main thread before waiting for the label to
        // change.
        shadowOf(getMainLooper()).idle();
        String high = activity.getString(R.string.alarm_level_high);
        Screens.idleUntil(() -> high.contentEquals(motion.getText()));

        assertEquals(AlarmLevel.High, alarm(device).getMotion_detection());
        // Sound detection is checked to stay Close, so choosing a motion level must not switch it
        // on.
        assertEquals(AlarmLevel.Close, alarm(device).getOpensound_detection());
        assertEquals(high, motion.getText().toString());
    }
}
