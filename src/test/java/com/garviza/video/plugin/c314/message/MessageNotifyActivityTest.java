/*
 * Robolectric tests reach MessageNotifyActivity the way a missed call does. open seeds a CALL
 * message and a no-answer call on the OwnedCamera doubles, empties the user and device caches, and
 * calls RemoteControlService's binder with a voipCall request. The intent the service then starts
 * on the application is used to build the activity, which loads its one message. The tests drive
 * the list from there: edit mode and delete, the tag popup, and a tap that opens the clip player
 * or the snapshot, depending on whether the camera has a subscription.
 */
package com.garviza.video.plugin.c314.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.OwnedCamera;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.device.activity.AlarmRecordVideoActivity;
import com.zendanor.video.message.MsgPicActivity;
import com.zendanor.video.remote.RemoteControlService;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.VelravikApplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The missed-call list a call nobody answered opens: the camera's calls of the day, which the
 * title bar's edit mode deletes, the tag filter narrows and a tap opens as an alarm push does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class MessageNotifyActivityTest {
    @Rule
    public OwnedCamera owned = new OwnedCamera();

    /**
     * The screen on the camera's missed call, opened as RemoteControlService opens it when the host
     * binds it and calls about the call nobody answered, in the host's fresh process (none of the
     * rule's sign-in or device info is there).
     */
    private MessageNotifyActivity open() throws Exception {
        // Ten minutes ago: 10 × 60 × 1000 = 600,000 ms.
        long rang = System.currentTimeMillis() - 10 * 60 * 1000L;
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.CALL, rang);
        // The camera double's call time matches the message's, and its status marks the call
        // unanswered.
        owned.camera.callTime = rang;
        owned.camera.callStatus = MsgStatus.NO_ANSWER.getStatus();
        // The caches are emptied after the seeding, so only what the screen loads again reaches
        // it.
        UserCache.getCache().release();
        DeviceCache.getInstance().release();
        // The binder is wrapped as the host would hold it; the request names the camera by devSn.
        IPluginRemoteControlInterface.Stub.asInterface(Robolectric.setupService(RemoteControlService.class).onBind(new Intent()))
                .call(new JSONObject().put("functionName", "voipCall").put("accessId", "access-1")
                        .put("devSn", OwnedCamera.ID).put("devName", "Hall").toString(), null);
        // A one-slot array lets the lambda store the intent, since it can only capture effectively
        // final locals.
        final Intent[] started = new Intent[1];
        // Polls until the service has started an activity on the application.
        OwnedCamera.await(() -> (started[0] = shadowOf(VelravikApplication.get()).getNextStartedActivity()) != null);
        MessageNotifyActivity activity = Robolectric.buildActivity(MessageNotifyActivity.class, started[0]).setup().get();
        // Waits until the list exists and shows the single missed call.
        owned.awaitSettled(() -> activity.findViewById(R.id.recyclerview_notify_msg) != null
                && ((RecyclerView) activity.findViewById(R.id.recyclerview_notify_msg)).getChildCount() == 1);
        return activity;
    }

    private Intent tapTheMissedCall() throws Exception {
        MessageNotifyActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_notify_msg);
        list.getChildAt(0).findViewById(R.id.rl_item_body).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listsTheMissedCallAndEditModeDeletesIt() throws Exception {
        MessageNotifyActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_notify_msg);
        assertEquals(1, list.getChildCount());

        // The title bar's right button enters edit mode.
        activity.findViewById(R.id.txt_title_right).performClick();
        shadowOf(getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.iv_item_del_msg_rl).performClick();
        // Selecting the row puts the selected count into the title.
        assertTrue(((TextView) activity.findViewById(R.id.tv_titlebar_title)).getText().toString().contains("1"));
        activity.findViewById(R.id.delete).performClick();
        shadowOf(getMainLooper()).idle();
        // Delete asks for confirmation; OK sends the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // The platform's message store empties once the delete reaches it.
        OwnedCamera.await(() -> owned.platform.messages.isEmpty());

        assertTrue(owned.platform.messages.isEmpty());
    }

    @Test
    public void pickingATagListsOnlyThatKindOfMessage() throws Exception {
        MessageNotifyActivity activity = open();
        // Added after the screen opened, so it appears only once the list reloads under the
        // filter.
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.MOTION, System.currentTimeMillis() - 60 * 1000L);
        RecyclerView list = activity.findViewById(R.id.recyclerview_notify_msg);
        // The activity's first fragment is the message list.
        MessageNotifyFragment messages = (MessageNotifyFragment) activity.getSupportFragmentManager().getFragments().get(0);

        activity.findViewById(R.id.txt_message_filtrate_tag).performClick();
        ViewGroup tags = messages.tagWindow.getContentView().findViewById(R.id.cp_default_tag);
        String motion = activity.getString(R.string.physics_move_switch);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Tags are matched by their label, the motion switch's string.
            if (motion.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                tags.getChildAt(i).performClick();
            }
        }
        // The CALL message drops out and only the motion message remains.
        owned.awaitSettled(() -> list.getAdapter().getItemCount() == 1
                && messages.mAdapter.getDataSet().get(0).getPushMsg().getMsgType() == PushMsgType.MOTION);

        assertEquals(PushMsgType.MOTION, messages.mAdapter.getDataSet().get(0).getPushMsg().getMsgType());
    }

    @Test
    public void tapOnACloudCamerasMissedCallPlaysItsClip() throws Exception {
        // With a subscription the missed call has a clip to play.
        owned.subscribe();
        Intent clip = tapTheMissedCall();
        assertEquals(AlarmRecordVideoActivity.class.getName(), clip.getComponent().getClassName());
        // The player receives the call's push message.
        assertEquals(PushMsgType.CALL, ((PushMsg) clip.getSerializableExtra(AlarmRecordVideoActivity.EXTRA_PUSH_MSG)).getMsgType());
    }

    @Test
    public void tapWithoutCloudOpensTheMissedCallsSnapshot() throws Exception {
        // Without a subscription the tap opens the snapshot instead.
        assertEquals(MsgPicActivity.class.getName(), tapTheMissedCall().getComponent().getClassName());
    }
}
