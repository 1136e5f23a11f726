/*
 * Posts status-bar notifications for alarm push messages and for share and payment system messages
 * through one lazily created instance, using the application context from VelravikApplication. An
 * alarm notification takes its title and icon from the message type and, on tap, opens either the
 * launcher entry or the alarming device's live view. It is posted under an id chosen per alarm
 * category, so a new alarm of the same category replaces the previous one. System notifications
 * use a fixed id per message kind. cancelAllNotifications removes every notification this app has
 * posted.
 */
package com.zendanor.video.notifycation;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.message.system.SdkBaseSysMsg;
import com.velravik.sdk.platform.message.system.SdkPaySysMsg;
import com.velravik.sdk.platform.message.system.SdkShareSysMsg;
import com.velravik.sdk.utils.LogUtil;
import com.zendanor.video.device.activity.MainLiveLandsVideoActivity;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.message.model.WarningMessageType;

public class NotificationManager {

    private NotificationManager() {

    }

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * pass the unsynchronized first null check in getInstance.
     */
    private static volatile NotificationManager mInstance;

    /**
     * Ids 1001 to 1003 are shared per alarm category, and 1004 and 1005 per system message kind;
     * posting again under the same id replaces the notification already shown.
     */
    private static final int NORMAL_PUSH_MSG_ID = 1001;
    private static final int SMOKE_PUSH_MSG_ID = 1002;
    private static final int DOOR_PUSH_MSG_ID = 1003;
    private static final int SYS_SHARE_MSG_ID = 1004;
    private static final int SYS_PAY_MSG_ID = 1005;

    public static NotificationManager getInstance() {
        if (mInstance == null) {
            synchronized (NotificationManager.class) {
                if (mInstance == null) {
                    mInstance = new NotificationManager();
                }
            }
        }
        return mInstance;
    }


    public void notifyAlarmMsg(PushMsg pushMsg) {
        showAlarmMsgNotification(pushMsg);
    }

    public void notifySysMsg(SdkBaseSysMsg sysMsg) {
        showSysMsgNotification(sysMsg);
    }

    public void showAlarmMsgNotification(PushMsg pushMsg) {

        LogUtil.e("pushMsg", "pushMsg fwType = " + pushMsg.getMsgType() + "; deviceId = " + pushMsg.getAlarmDeviceId()
                + "; push_id = " + pushMsg.getMsgId());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(VelravikApplication.get()
        );
        builder.setAutoCancel(true);


        // Resolved before the title branch because the ticker always uses this string resource,
        // even for lock messages whose title is a description instead.
        int titleId = WarningMessageType.getWarningMessageType(pushMsg).getRInt();
        if (pushMsg.getMsgType() == PushMsgType.LOCK_STATE_CHANGE || pushMsg.getMsgType() == PushMsgType.LOCK_ADD_USER) {
            builder.setContentTitle(WarningMessage.getWarnMsgDesc(pushMsg));
        } else {
            builder.setContentTitle(VelravikApplication.get().getString(titleId));
        }

        DeviceCache.getInstance().getDevice(pushMsg.getAlarmDeviceId());

        builder.setSmallIcon(WarningMessage.getWarnMsgIconId(pushMsg));
        builder.setTicker(VelravikApplication.get().getString(titleId));


        Intent msgIntent = null;
        msgIntent = new Intent();
        // The first branch only brings the app up through its launcher entry; the second targets
        // the live view directly.
        if (isAppBeKilled()) {
            //通过设置默认类实现 点击消息后把程序拉起来
            msgIntent.setAction(Intent.ACTION_MAIN);
            msgIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            LogUtil.e("pushMsg", "app is killed");
        } else {
            LogUtil.e("dog", "app is alive");
            // Opens the live view for the alarming device through its "uuid" extra.
            msgIntent.setClass(VelravikApplication.mContext, MainLiveLandsVideoActivity.class);
            msgIntent.setAction("pushMsg");
            msgIntent.putExtra(MainLiveLandsVideoActivity.EXTRA_UUID, pushMsg.getAlarmDeviceId());

        }
        // NEW_TASK is needed to start an activity from the application context; CLEAR_TOP reuses
        // an existing live view instance and drops the activities above it.
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // The notify id is used as request code, so each alarm category has its own PendingIntent.
        // FLAG_UPDATE_CURRENT lets a new alarm of the same category replace its extras.
        builder.setContentIntent(
                PendingIntent.getActivity(VelravikApplication.get(), generatePushMsgNotifyId(pushMsg.getMsgType()), msgIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));


        android.app.NotificationManager nm = (android.app.NotificationManager) VelravikApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);

        Notification nf = builder.build();
        // Set on the built Notification, DEFAULT_ALL applies the default sound, vibration and
        // lights.
        nf.defaults = Notification.DEFAULT_ALL;

        // Same value as the PendingIntent request code above; for example, DOOR_MAGNETIC_OPEN
        // gives 1003 for both.
        int notifyId = generatePushMsgNotifyId(pushMsg.getMsgType());

        nm.notify(notifyId, nf);
        LogUtil.e("pushMsg", "notify");
    }


    public void showSysMsgNotification(SdkBaseSysMsg sysMsg) {

        NotificationCompat.Builder builder = new NotificationCompat.Builder(VelravikApplication.get()
        );
        builder.setAutoCancel(true);

        // No title is set; the text and the ticker are both a single space.
        String contentText = " ";


        builder.setSmallIcon(R.drawable.ic_move_alarm);

        builder.setContentText(contentText);

        builder.setTicker(contentText);

        Intent msgIntent = null;
        msgIntent = new Intent();
        if (isAppBeKilled()) {
            msgIntent.setAction(Intent.ACTION_MAIN);
        } else {
            msgIntent.setAction("velravik.video.sysmsg");
        }
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Share and payment notifications share request code 0, so with FLAG_UPDATE_CURRENT they
        // use one PendingIntent.
        builder.setContentIntent(
                PendingIntent.getActivity(VelravikApplication.get(), 0, msgIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT));


        android.app.NotificationManager nm = (android.app.NotificationManager) VelravikApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);

        Notification nf = builder.build();
        nf.defaults = Notification.DEFAULT_ALL;

        // Only share and payment messages are posted; any other SdkBaseSysMsg subtype builds a
        // notification but never reaches notify.
        if (sysMsg instanceof SdkShareSysMsg) {
            nm.notify(SYS_SHARE_MSG_ID, nf);
        } else if (sysMsg instanceof SdkPaySysMsg) {
            nm.notify(SYS_PAY_MSG_ID, nf);
        }
    }

    public void cancelAllNotifications() {
        android.app.NotificationManager nm = (android.app.NotificationManager) VelravikApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancelAll();
    }


    private boolean isAppBeKilled() {
        return false;
    }


    /**
     * Maps a push type to its category id: SMOKE_DETECTOR to 1002, both door magnetic types to
     * 1003, and anything else, including null, to 1001.
     */
    private int generatePushMsgNotifyId(PushMsgType msgType) {
        if (msgType == PushMsgType.SMOKE_DETECTOR) {
            return SMOKE_PUSH_MSG_ID;
        } else if (msgType == PushMsgType.DOOR_MAGNETIC_OPEN || msgType == PushMsgType.DOOR_MAGNETIC_CLOSE) {
            return DOOR_PUSH_MSG_ID;
        } else {
            return NORMAL_PUSH_MSG_ID;
        }
    }

}
