package com.zendanor.video.device.activity;

import android.content.Intent;
import android.view.View;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.OwnedCamera;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.service.MessageService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An alarm push of a camera with cloud storage plays the alarm's cloud clip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class AlarmRecordVideoActivityTest {
    @Rule
    public OwnedCamera owned = new OwnedCamera();

    private PushMsg alarm(long time) {
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.MOTION, time);
        return MessageService.getService().getPushMsgListV4(71, OwnedCamera.ID, 0, 0, time + 1, 1)
                .toBlocking().single().getMsgs().get(0);
    }

    @Test
    public void playsTheAlarmsCloudClip() throws Exception {
        owned.subscribe();
        // Ten minutes ago, in milliseconds.
        long time = System.currentTimeMillis() - 10 * 60 * 1000L;
        // The clip starts 5 s before the alarm and runs 60 s, so the alarm time lies 5 s into it.
        owned.platform.addCloudRecord(OwnedCamera.ID, time - 5000, 60 * 1000L, CloudRecordType.ALARM);
        AlarmRecordVideoActivity activity = Robolectric.buildActivity(AlarmRecordVideoActivity.class, new Intent()
                .putExtra(AlarmRecordVideoActivity.EXTRA_DEVICE_ID, OwnedCamera.ID)
                .putExtra(AlarmRecordVideoActivity.EXTRA_PUSH_MSG, alarm(time))).setup().get();
        // Lets the work posted during setup run before waiting.
        shadowOf(getMainLooper()).idle();
        View snapshot = activity.findViewById(R.id.btn_screenshot_bg);
        // Playback starts asynchronously, so the test waits for the button before asserting.
        OwnedCamera.await(snapshot::isEnabled);

        assertTrue(snapshot.isEnabled());
    }
}
