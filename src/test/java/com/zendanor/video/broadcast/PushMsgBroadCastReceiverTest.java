/*
 * Checks PushMsgBroadCastReceiver, the receiver that the alarm broadcast reaches. push builds a
 * PushMsg, sends it in a broadcast with the receiver's alarm action and idles the main looper, so
 * the receiver has run before anything is asserted. The tests read the resulting notifications by
 * id. Motion and sound alarms share id 1001, so a later alarm replaces an earlier one there, while
 * a smoke detector alarm sits at 1002. Each notification's tap intent is then opened or read to
 * see which camera it names.
 */
package com.zendanor.video.broadcast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.VelravikApplication;

import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.device.activity.MainLiveLandsVideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The old alarm push: the SDK's broadcast to the manifest's receiver becomes a notification per
 * kind of alarm, whose tap opens the old live view of the alarming camera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class PushMsgBroadCastReceiverTest {
    /**
     * Robolectric's application, used both to send broadcasts and to read back what was sent.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * The message id is derived from the type, for example msg-MOTION.
     */
    private void push(PushMsgType type, String deviceId) {
        PushMsg msg = new PushMsg();
        msg.setMsgId("msg-" + type);
        msg.setMsgType(type);
        msg.setAlarmDeviceId(deviceId);
        app.sendBroadcast(new Intent(PushMsgBroadCastReceiver.INTENT_ACTION_ALARM_MSG).putExtra(PushMsgBroadCastReceiver.EXTRA_MSG, msg));
        // Broadcasts are delivered on the main looper, so idling it makes the receiver run now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void alarmNotificationOpensTheOldLiveViewOfTheAlarmingCamera() {
        push(PushMsgType.MOTION, "cam-1");
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // After handling the alarm, the receiver sends INTENT_NEW_MSG, which is expected as the
        // last broadcast recorded.
        assertEquals(PushMsgBroadCastReceiver.INTENT_NEW_MSG, sent.get(sent.size() - 1).getAction());

        Notification alarm = shadowOf(notifications).getNotification(1001);
        // The saved intent behind the notification's PendingIntent is what a tap would start.
        Intent tap = shadowOf(alarm.contentIntent).getSavedIntent();
        // Starting the live view from that intent is expected to set the application's device id
        // to the alarming camera.
        Robolectric.buildActivity(MainLiveLandsVideoActivity.class, tap).setup();
        assertEquals("cam-1", VelravikApplication.get().getDeviceId_2());
    }

    @Test
    public void smokeAlarmKeepsItsOwnNotificationWhileLaterAlarmsReplaceEarlierOnes() {
        push(PushMsgType.MOTION, "cam-1");
        push(PushMsgType.SMOKE_DETECTOR, "cam-1");
        push(PushMsgType.SOUND, "cam-2");

        // Three alarms make two notifications: the smoke alarm keeps 1002, and 1001 ends with the
        // sound alarm, which replaced the motion one.
        assertEquals(2, shadowOf(notifications).size());
        Intent tap = shadowOf(shadowOf(notifications).getNotification(1001).contentIntent).getSavedIntent();
        // The tap intent of 1001 now names cam-2, the camera of the latest alarm there.
        assertEquals("cam-2", tap.getStringExtra(MainLiveLandsVideoActivity.EXTRA_UUID));
    }

    @Test
    public void aSmokeAlarmStillOpensItsCameraAfterAnotherCamerasAlarm() {
        push(PushMsgType.SMOKE_DETECTOR, "cam-1");
        push(PushMsgType.MOTION, "cam-2");

        // The later motion alarm of cam-2 goes to 1001 and leaves 1002, and so its camera,
        // untouched.
        Intent tap = shadowOf(shadowOf(notifications).getNotification(1002).contentIntent).getSavedIntent();
        assertEquals("cam-1", tap.getStringExtra(MainLiveLandsVideoActivity.EXTRA_UUID));
    }
}
