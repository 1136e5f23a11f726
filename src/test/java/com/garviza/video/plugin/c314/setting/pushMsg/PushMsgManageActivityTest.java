/*
 * Opens PushMsgManageActivity for the signed-in camera. The first test checks that the push switch
 * loads from session.camera.pushSwitch, writes back on click, and sends a setNotification request
 * to the host carrying the Huawei device id. The second test goes through the type and interval
 * dialogs and checks the values stored in session.camera.pushTypes and pushDuration. open() builds
 * the screen with the camera in the "device_id" extra.
 */
package com.garviza.video.plugin.c314.setting.pushMsg;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SignedInPlatform;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import app.VelravikApplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The push screen reads and sets the camera's push switch on the platform and mirrors it to the
 * host, and keeps the message types and the push interval chosen in its dialogs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class PushMsgManageActivityTest {
    @Rule
    public SignedInPlatform session = new SignedInPlatform();

    private PushMsgManageActivity open() {
        return Robolectric.buildActivity(PushMsgManageActivity.class,
                new Intent().putExtra("device_id", SignedInPlatform.CAMERA)).setup().get();
    }

    @Test
    public void switchReadsAndSetsThePlatformsPushSettingAndTellsTheHost() throws Exception {
        // The application's device ids and host binding are set before the screen opens, so the
        // host request it sends can carry "hw-cam-1".
        VelravikApplication.get().setDeviceId(SignedInPlatform.CAMERA);
        VelravikApplication.get().setHuaweiDeviceId("hw-cam-1");
        session.bindHost();
        // Idles so the queued binding work runs before the screen is built.
        shadowOf(getMainLooper()).idle();
        // A platform value of 1 should load the switch as checked.
        session.camera.pushSwitch = 1;
        PushMsgManageActivity activity = open();
        Switch push = activity.findViewById(R.id.phone_push_switch);
        Screens.idleUntil(push::isChecked);
        assertTrue(push.isChecked());

        // Turning the switch off sets the platform value to 0 and sends enable "0" as a string to
        // the host.
        push.performClick();
        Screens.idleUntil(() -> HostRemoteControlService.lastRequest("setNotification") != null);
        assertEquals(Integer.valueOf(0), session.camera.pushSwitch);
        JSONObject notification = HostRemoteControlService.lastRequest("setNotification");
        assertEquals("hw-cam-1", notification.getString("deviceId"));
        assertEquals("0", notification.getString("enable"));
        // The timer row is disabled while push is off.
        assertFalse(activity.findViewById(R.id.push_phone_timer_rl).isEnabled());
    }

    @Test
    public void chosenMessageTypesAndIntervalAreKeptOnThePlatform() throws Exception {
        PushMsgManageActivity activity = open();
        TextView typeText = activity.findViewById(R.id.push_type_tv);
        String unset = activity.getString(R.string.push_type_tv_tip);
        // The screen's own read of the types is answered first, so that it can't overwrite the choice.
        Screens.idleUntil(() -> unset.contentEquals(typeText.getText()));
        // Opening the type dialog only after the first read has settled keeps that read from
        // replacing the new choice.
        activity.findViewById(R.id.push_type_rl).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog types = ShadowDialog.getLatestDialog();
        // Taps human and sound detection, then confirms.
        types.findViewById(R.id.push_type_select_human_item).performClick();
        types.findViewById(R.id.push_type_select_sound_item).performClick();
        types.findViewById(R.id.velravik_setting_popup_ok).performClick();
        String edited = activity.getString(R.string.push_type_tv_tip_edit);
        Screens.idleUntil(() -> edited.contentEquals(typeText.getText()));

        // The map is keyed by each type's numeric string. The two tapped types end at 1 and the
        // two untouched types at 2.
        Map<String, Integer> expected = new HashMap<>();
        expected.put(PushMsgType.HUMAN_DETECTG.getNumString(), 1);
        expected.put(PushMsgType.MOTION.getNumString(), 2);
        expected.put(PushMsgType.VOICEDET_BABYCRY.getNumString(), 2);
        expected.put(PushMsgType.SOUND.getNumString(), 1);
        assertEquals(expected, session.camera.pushTypes);
        assertEquals(edited, typeText.getText().toString());

        activity.findViewById(R.id.push_timer_rl).performClick();
        shadowOf(getMainLooper()).idle();
        Dialog interval = ShadowDialog.getLatestDialog();
        // The third duration item, confirmed, stores 15 minutes as 15 * 60 = 900.
        interval.findViewById(R.id.setting_push_dialog_duration_item3).performClick();
        interval.findViewById(R.id.setting_push_dialog_duration_ensure).performClick();
        // pushDuration stays 0 until the screen's request lands, so a non-zero value means the
        // save went through.
        Screens.idleUntil(() -> session.camera.pushDuration != 0);

        assertEquals(15 * 60, session.camera.pushDuration);
        assertFalse(interval.isShowing());
        // The label shows minutes (15) rather than the stored 900.
        assertEquals("15" + activity.getString(R.string.minute_gap),
                ((TextView) activity.findViewById(R.id.push_timer_tv)).getText().toString());
    }
}
