/*
 * Rings the door-bell call screen for the camera in the OwnedCamera rule and checks the three ways
 * a call ends. ring() sets the camera's call record to unanswered with the current time, then
 * builds the activity with the camera id and the call extras. Each test then either accepts,
 * changes the call status as if another phone answered, or lets looper time pass. The outcome is
 * read from the camera's call status, its talk-back bytes, the status text and the notification
 * with id 10.
 */
package com.garviza.video.plugin.c314;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.camera.stub.StandInCamera;
import com.velravik.sdk.platform.constant.push.MsgStatus;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The door-bell call screen: answering tells the platform and opens video and talk with the
 * camera; a call answered on another phone, or left ringing for 30 s, ends with a notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class VoipCallActivityTest {
    @Rule
    public OwnedCamera owned = new OwnedCamera();

    private VoipCallActivity ring() {
        // The call is set as unanswered and stamped with the current time before the activity
        // starts, so the activity finds an unanswered call that has only just begun.
        owned.camera.callStatus = MsgStatus.NO_ANSWER.getStatus();
        owned.camera.callTime = System.currentTimeMillis();
        VoipCallActivity activity = Robolectric.buildActivity(VoipCallActivity.class, new Intent()
                .putExtra(VoipCallActivity.EXTRA_UUID, OwnedCamera.ID).putExtra(VoipCallActivity.EXTRA_MSGID, "")
                .putExtra(VoipCallActivity.EXTRA_ACCOUNTTYPE, 7).putExtra(VoipCallActivity.EXTRA_TOKEN, "")).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    @Test
    public void answeringOpensVideoAndTalkWithTheCamera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // RECORD_AUDIO is granted before ringing, because answering is expected to start talk-back
        // to the camera.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        VoipCallActivity activity = ring();

        activity.findViewById(R.id.img_accept).performClick();
        TextView status = activity.findViewById(R.id.call_status);
        // Answering counts as done when the record shows ACCEPT, the camera has received talk-back
        // bytes and the status text begins with 00:0, which matches 00:03 but not 00:12.
        OwnedCamera.await(() -> owned.camera.callStatus == MsgStatus.ACCEPT.getStatus()
                && StandInCamera.get(OwnedCamera.ID).getTalkBackBytes() > 0
                && status.getText().toString().startsWith("00:0"));

        assertEquals(MsgStatus.ACCEPT.getStatus(), owned.camera.callStatus);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_main).getVisibility());
        assertTrue(StandInCamera.get(OwnedCamera.ID).getTalkBackBytes() > 0);
        assertTrue(status.getText().toString().startsWith("00:0"));
    }

    private String notification() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns the text of the notification posted with id 10, or null when there is none.
        Notification shown = shadowOf(manager).getNotification(10);
        return shown == null ? null : shadowOf(shown).getContentText().toString();
    }

    @Test
    public void aCallAnsweredElsewhereStopsRinging() throws Exception {
        VoipCallActivity activity = ring();
        // Setting ACCEPT on the camera's record while this phone is still ringing stands for an
        // answer on another phone; 5 s of looper time lets the activity notice it.
        owned.camera.callStatus = MsgStatus.ACCEPT.getStatus();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        OwnedCamera.await(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.notify_talk_already_accept), notification());
    }

    @Test
    public void anUnansweredCallEndsAsMissedAfterThirtySeconds() {
        VoipCallActivity activity = ring();
        // After 29 s of looper time nothing has been posted; one more second reaches 30 s, when
        // the activity must finish with the ignored-call notification.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertNull(notification());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.notify_talk_already_ignore), notification());
    }
}
