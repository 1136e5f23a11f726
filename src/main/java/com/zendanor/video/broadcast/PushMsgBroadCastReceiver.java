/*
 * Receives the SDK's alarm and system push broadcasts and hands the message in the extra_msg extra
 * to the notification manager: alarm messages as PushMsg, system messages as SdkBaseSysMsg. It
 * then rebroadcasts a bare INTENT_NEW_MSG action so other parts of the app can react to a new
 * message.
 */
package com.zendanor.video.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.notifycation.NotificationManager;

public class PushMsgBroadCastReceiver extends BroadcastReceiver {

    public static final String INTENT_ACTION_SYS_MSG = "com.haique.video.sdk.intent.ACTION_SYS_MSG_2";
    public static final String INTENT_ACTION_ALARM_MSG = "com.haique.video.sdk.intent.ACTION_ALARM_MSG_2";
    /**
     * Both actions carry their serialized message under this one key, so the cast applied to it
     * depends on the action, not on the key.
     */
    public static final String EXTRA_MSG = "extra_msg";
    public static final String INTENT_NEW_MSG = "INTENT_NEW_MSG";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("dog", "PushMsgBroadCastReceiver - onReceive");
        if (intent != null) {
            if (INTENT_ACTION_ALARM_MSG.equals(intent.getAction())) {
                LogUtil.d("dog", "PushMsgBroadCastReceiver - INTENT_ACTION_ALARM_MSG");
                PushMsg msg = (PushMsg) intent.getSerializableExtra(EXTRA_MSG);
                LogUtil.d("dog", "PushMsgBroadCastReceiver - msgId = " + msg.getMsgId());
                NotificationManager.getInstance().notifyAlarmMsg(msg);
            } else if (INTENT_ACTION_SYS_MSG.equals(intent.getAction())) {
                SdkBaseSysMsg msg = (SdkBaseSysMsg) intent.getSerializableExtra(EXTRA_MSG);
                NotificationManager.getInstance().notifySysMsg(msg);
            }

            // Runs for every non-null intent, including actions neither branch matched, so
            // listeners get INTENT_NEW_MSG even when no notification was shown.
            notifyNewMsg(context);
        }
    }

    private void notifyNewMsg(Context context) {
        Intent intent = new Intent();
        intent.setAction(INTENT_NEW_MSG);
        context.sendBroadcast(intent);
    }
}
