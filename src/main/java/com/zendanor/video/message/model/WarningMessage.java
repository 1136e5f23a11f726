/*
 * Holds one alarm-message entry for display, plus static lookups that turn a push message into
 * description text, an icon resource id or a filter type. Instances carry UI state (selection,
 * icon, title, content, cloud flag, device id, thumbnail path) and an optional PushMsg given
 * through a constructor or setter. The static methods resolve every string through the
 * application's Resources, so their results follow the current locale. getWarnMsgDesc dispatches
 * on the push type and, for lock state changes, chains into getMsgDesByLockStatus, which in turn
 * calls getMsgDesByOpenType or getLockMsgDesException.
 */
package com.zendanor.video.message.model;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.LockMessage;
import com.velravik.sdk.platform.entity.v3.PushMsg;

/**
 * Extends AbstractMessage; callers fill the instance fields below through setters, and none of
 * them is derived from pushMsg inside this class.
 */
public class WarningMessage extends AbstractMessage {
    /***信息是否被选中**/
    private boolean isSelected;
    /***信息显示的图标**/
    private Drawable msgIcon;
    /**信息显示的标题*/
    private String msgTitle;
    /***获取是否开启云存储*/
    private boolean cloudOpened;

    /**
     * Identifier of the device the message belongs to; within this class it is only stored,
     * returned and printed by toString.
     */
    private String deviceId;

    /**
     * Path text for the message's thumbnail image; like deviceId, it is only stored, returned and
     * printed by toString.
     */
    private String thumbFilePath;

    /**
     * Leaves every field at its default, so pushMsg stays null until setPushMsg is called.
     */
    public WarningMessage() {
    }

    /**
     * Keeps the given PushMsg; the parent is built through its no-argument constructor, so no
     * message id is passed up.
     */
    public WarningMessage(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    /**
     * Hands messageId to the parent constructor and leaves pushMsg null, which is one way pushMsg
     * ends up absent.
     */
    public WarningMessage(String messageId) {
        super(messageId);
    }

    /***获取PushMsg，有可能为空*/
    private PushMsg pushMsg;

    /**
     * Body text shown for the message; set by callers and never computed from pushMsg here.
     */
    private String msgContent;

    public PushMsg getPushMsg() {
        return pushMsg;
    }

    public void setPushMsg(PushMsg pushMsg) {
        this.pushMsg = pushMsg;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public Drawable getMsgIcon() {
        return msgIcon;
    }

    public void setMsgIcon(Drawable msgIcon) {
        this.msgIcon = msgIcon;
    }

    public boolean isCloudOpened() {
        return cloudOpened;
    }

    public void setCloudOpened(boolean cloudOpened) {
        this.cloudOpened = cloudOpened;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getThumbFilePath() {
        return thumbFilePath;
    }

    public void setThumbFilePath(String thumbFilePath) {
        this.thumbFilePath = thumbFilePath;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * Turns a filter label back into a PushMsgType by comparing it, ignoring case, with localized
     * resource strings in a fixed order, so the first match wins. Example: the text of
     * R.string.babycry in any letter case returns VOICEDET_BABYCRY. A null or unmatched label
     * matches nothing and keeps the ALL default.
     */
    public static PushMsgType getWarnMsgType(String messageDescription) {
        Resources res = VelravikApplication.get().getResources();
        // ALL serves both as the explicit answer for the all-tag label and as the fallback when no
        // label matches.
        PushMsgType msgType = PushMsgType.ALL;

        if (res.getString(R.string.message_filtrate_tag_all).equalsIgnoreCase(messageDescription)) {
            msgType = PushMsgType.ALL;
        } else if (res.getString(R.string.physics_move_switch).equalsIgnoreCase(messageDescription)) {
            msgType = PushMsgType.MOTION;
        } else if (res.getString(R.string.babycry).equalsIgnoreCase(messageDescription)) {
            msgType = PushMsgType.VOICEDET_BABYCRY;
        } else if (res.getString(R.string.warn_message_call).equalsIgnoreCase(messageDescription)) {
            msgType = PushMsgType.CALL;
        } else if (res.getString(R.string.human_move_switch).equalsIgnoreCase(messageDescription)) {
            msgType = PushMsgType.HUMAN_DETECTG;
        } else if (res.getString(R.string.sound_detect).equalsIgnoreCase(messageDescription)) {
            msgType = PushMsgType.SOUND;
        } else if(res.getString(R.string.recognized_face).equalsIgnoreCase(messageDescription)) {
            msgType = PushMsgType.FACE_DETECT;
        } else if(res.getString(R.string.stranger_face).equalsIgnoreCase(messageDescription)){
            msgType = PushMsgType.FACE_DETECT;
        }else if(res.getString(R.string.hlink_record).equalsIgnoreCase(messageDescription)){
            msgType = PushMsgType.HILINK_PUSH_MSG;
        }
        return msgType;
    }

    /**
     * Builds the readable description for one push message. pushMsg itself must be non-null
     * because getMsgType is called on it, while a null type, like any type without its own case,
     * yields the generic other-alarm text. Each branch appends a single resource string, except
     * the answered and rejected doorbell branches, which put the reporter name first.
     */
    public static String getWarnMsgDesc(PushMsg pushMsg) {
        Resources res = VelravikApplication.get().getResources();
        StringBuilder descBuilder = new StringBuilder();

        // Needed because switching on a null enum value throws NullPointerException.
        if(pushMsg.getMsgType()!=null){
            switch (pushMsg.getMsgType()) {
                case MOTION:
                    descBuilder.append(res.getString(R.string.warn_message_motion));
                    break;
                case VOICEDET_BABYCRY:
                    descBuilder.append(res.getString(R.string.warn_message_babycry));
                    break;
                case CALL:
                    descBuilder.append(res.getString(R.string.warn_message_call));
                    break;
                case GARAGE_DOOR_TOGGLE:
                    descBuilder.append(res.getString(R.string.warn_message_garage_state_change));
                    break;
                case HUMAN_DETECTG:
                    descBuilder.append(res.getString(R.string.warn_message_human));
                    break;
                case SOUND:
                    descBuilder.append(res.getString(R.string.sound_detect));
                    break;
                case INFRARED:
                    descBuilder.append(res.getString(R.string.warn_message_infrared));
                    break;
                case OTHER:
                    descBuilder.append(res.getString(R.string.warn_message_other));
                    break;
                case HUMAM_INDUCTION:
                    descBuilder.append(res.getString(R.string.warn_message_human_induction));
                    break;
                case SMOKE_DETECTOR:
                    descBuilder.append(res.getString(R.string.warn_message_smoke));
                    break;
                case FACE_DETECT:
                    descBuilder.append(res.getString(R.string.warn_message_face_detect));
                    break;
                case GARAGE_DOOR_OPEN:
                    descBuilder.append(res.getString(R.string.warn_message_garage_open));
                    break;
                case GARAGE_DOOR_CLOSE:
                    descBuilder.append(res.getString(R.string.warn_message_garage_close));
                    break;
                case DOOR_MAGNETIC_OPEN:
                    descBuilder.append(res.getString(R.string.warn_message_menci_open));
                    break;
                case DOOR_MAGNETIC_CLOSE:
                    descBuilder.append(res.getString(R.string.warn_message_menci_close));
                    break;
                case GLASS_BROKEN:
                    descBuilder.append(res.getString(R.string.warn_message_glass_broken));
                    break;
                // Doorbell text depends on the action: UNLOCK gives the reporter name, a space and
                // the answered text, so a name N becomes "N " followed by that string; REFUSE
                // builds the same shape with the rejected text; any other action, null included,
                // gives the missed-call text with no name.
                case DOOR_BELL_PUSH:
                    if (pushMsg.getDoorBellAction() == DoorbellAction.UNLOCK) {
                        descBuilder.append(pushMsg.getReporterAccLikeName()).append(" ").append(res.getString(R.string.warn_message_answered));
                    } else if (pushMsg.getDoorBellAction() == DoorbellAction.REFUSE) {
                        descBuilder.append(pushMsg.getReporterAccLikeName()).append(" ").append(res.getString(R.string.warn_message_rejected_call));
                    } else {
                        descBuilder.append(res.getString(R.string.warn_message_missed_call));
                    }
                    break;
                case LOW_BATTERY:
                    descBuilder.append(res.getString(R.string.warn_message_low_battery));
                    break;
                case PASSWD_INCORRECT:
                    descBuilder.append(res.getString(R.string.warn_message_wrong_password));
                    break;
                case SOS:
                    descBuilder.append(res.getString(R.string.warn_message_sos));
                    break;
                case WATERLOGGING:
                    descBuilder.append(res.getString(R.string.warn_message_water_stains));
                    break;
                case DEV_OFFLINE:
                    descBuilder.append(res.getString(R.string.warn_message_offline));
                    break;
                case DEV_ONLINE:
                    descBuilder.append(res.getString(R.string.warn_message_online));
                    break;
                case BATTERY_POWERED:
                    descBuilder.append(res.getString(R.string.warn_message_battery_powered));
                    break;
                case SENSOR_DETECT:
                    descBuilder.append(res.getString(R.string.warn_message_sensor));
                    break;
                case VLOST:
                    descBuilder.append(res.getString(R.string.warn_message_video_lost));
                    break;
                case VMASK:
                    descBuilder.append(res.getString(R.string.warn_message_video_block));
                    break;
                case DISKFULL:
                    descBuilder.append(res.getString(R.string.warn_message_disk_full));
                    break;
                case DISKERR:
                    descBuilder.append(res.getString(R.string.warn_message_disk_error));
                    break;
                case DISK_NO_FORMAT:
                    descBuilder.append(res.getString(R.string.warn_message_disk_not_formatted));
                    break;
                case SYSTEM:
                    descBuilder.append(res.getString(R.string.warn_message_device_sys_msg));
                    break;
                case SENSOR_BELL_PUSH:
                    descBuilder.append(res.getString(R.string.warn_message_sensorbell_press));
                    break;
                // The body is cast to LockMessage, so for this type it must be one; another body
                // type throws ClassCastException, and a null body fails inside
                // getMsgDesByLockStatus when its status is read.
                case LOCK_STATE_CHANGE:
                    LockMessage lockMessage = (LockMessage) pushMsg.getMessageBody();
                    descBuilder.append(getMsgDesByLockStatus(lockMessage));
                    break;
                case LOCK_ADD_USER:
                    descBuilder.append(res.getString(R.string.lock_message_add_user));
                    break;
                case HILINK_PUSH_MSG:
                    descBuilder.append(res.getString(R.string.hilink_link_push));
                    break;
                // Catches any PushMsgType without its own case, so such values still get a
                // description instead of an empty string.
                default:
                    descBuilder.append(res.getString(R.string.warn_message_other));
            }
        }else{
            descBuilder.append(res.getString(R.string.warn_message_other));
        }


        return descBuilder.toString();
    }

    /**
     * Picks the lock text from the status: OPEN defers to the open-type lookup, CLOSE uses the
     * lock-success string, and EXCEPTION defers to the exception lookup. Any other status returns
     * an empty string, and a null status throws because it is switched on.
     */
    private static String getMsgDesByLockStatus(LockMessage lockMessage) {
        Resources res = VelravikApplication.get().getResources();
        String msgDes = "";
        switch (lockMessage.getStatus()) {
            case OPEN:
                msgDes = getMsgDesByOpenType(lockMessage);
                break;
            case CLOSE:
                msgDes = res.getString(R.string.lock_success);
                break;
            case EXCEPTION:
                msgDes = getLockMsgDesException(lockMessage);
                break;
            default:
                break;
        }
        return msgDes;
    }

    /**
     * Maps the three handled lock exceptions to their strings; any other exception value returns
     * an empty string, and a null value throws in the switch.
     */
    private static String getLockMsgDesException(LockMessage lockMessage) {
        Resources res = VelravikApplication.get().getResources();
        String msgDes = "";
        switch (lockMessage.getException()) {
            case LOCK_PRIED:
                msgDes = res.getString(R.string.lock_message_exception_pried);
                break;
            case BREAKING_INTO:
                msgDes = res.getString(R.string.lock_message_exception_open_strong);
                break;
            case UNLOCK_3_FAILURE:
                msgDes = res.getString(R.string.lock_message_unlock_failure_3);
                break;
            default:
                break;
        }
        return msgDes;
    }

    /**
     * Formats the unlock text with the lock user and the name of the unlock method. Example:
     * FINGER_PRINT picks lock_unlock_way_finger_print, resolves it, and passes the user and that
     * resolved name as the two format arguments of lock_message_unlock_success. An open type
     * without its own case returns early with lock_message_unlock_unknown_success, formatted with
     * the user alone.
     */
    private static String getMsgDesByOpenType(LockMessage lockMessage) {
        Resources res = VelravikApplication.get().getResources();

        // Every case that breaks assigns this id, while the default returns instead, so the final
        // line always has a value.
        int msgStrId;
        switch (lockMessage.getOpenType()) {
            case PASSWORD:
                msgStrId = R.string.lock_unlock_way_password;
                break;
            case FINGER_PRINT:
                msgStrId = R.string.lock_unlock_way_finger_print;
                break;
            case KEY:
                msgStrId = R.string.lock_unlock_way_key;
                break;
            case IRIS:
                msgStrId = R.string.lock_unlock_way_iris;
                break;
            case FACE:
                msgStrId = R.string.lock_unlock_way_face;
                break;
            case CREDIT_CARD:
                msgStrId = R.string.lock_unlock_way_credit_card;
                break;
            case REMOTE:
                msgStrId = R.string.lock_unlock_way_remote;
                break;
            default:
                return res.getString(R.string.lock_message_unlock_unknown_success, lockMessage.getUser());
        }

        return res.getString(R.string.lock_message_unlock_success, lockMessage.getUser(), res.getString(msgStrId));
    }

    /**
     * Returns a drawable resource id for the message's icon. Only SOUND, MOTION, VOICEDET_BABYCRY,
     * CALL, FACE_DETECT and HILINK_PUSH_MSG get icons of their own; every other listed type, any
     * unlisted type and a null type get ic_walk. pushMsg itself must be non-null.
     */
    public static int getWarnMsgIconId(PushMsg pushMsg) {
        if(pushMsg.getMsgType()!=null){
            switch (pushMsg.getMsgType()) {
                case SOUND:
                    return R.drawable.ic_volume_msg;
                case WATERLOGGING:
                    return R.drawable.ic_walk;
                case SOS:
                    return R.drawable.ic_walk;
                case MOTION:
                    return R.drawable.ic_local_move;
                case VOICEDET_BABYCRY:
                    return R.drawable.ic_babycry;
                case HUMAM_INDUCTION:
                    return R.drawable.ic_walk;
                case SENSOR_DETECT:
                    return R.drawable.ic_walk;
                case DEV_OFFLINE:
                    return R.drawable.ic_walk;
                case DEV_ONLINE:
                    return R.drawable.ic_walk;
                case VLOST:
                    return R.drawable.ic_walk;
                case PASSWD_INCORRECT:
                    return R.drawable.ic_walk;
                case DISKFULL:
                    return R.drawable.ic_walk;
                case OTHER:
                    return R.drawable.ic_walk;
                case VMASK:
                    return R.drawable.ic_walk;
                case CALL:
                    return R.drawable.ic_calling;
                case DOOR_BELL_PUSH:
                    return R.drawable.ic_walk;
                case GLASS_BROKEN:
                    return R.drawable.ic_walk;
                case DOOR_MAGNETIC_OPEN:
                    return R.drawable.ic_walk;
                case INFRARED:
                    return R.drawable.ic_walk;
                case SMOKE_DETECTOR:
                    return R.drawable.ic_walk;
                case DOOR_MAGNETIC_CLOSE:
                    return R.drawable.ic_walk;
                case DISK_NO_FORMAT:
                    return R.drawable.ic_walk;
                case GARAGE_DOOR_TOGGLE:
                    return R.drawable.ic_walk;
                case SYSTEM:
                    return R.drawable.ic_walk;
                case HUMAN_DETECTG:
                    return R.drawable.ic_walk;
                case FACE_DETECT:
                    return R.drawable.ic_scanpeople;
                case DISKERR:
                    return R.drawable.ic_walk;
                case GARAGE_DOOR_OPEN:
                    return R.drawable.ic_walk;
                case BATTERY_POWERED:
                    return R.drawable.ic_walk;
                case GARAGE_DOOR_CLOSE:
                    return R.drawable.ic_walk;
                case LOW_BATTERY:
                    return R.drawable.ic_walk;
                case SENSOR_BELL_PUSH:
                    return R.drawable.ic_walk;
                case LOCK_STATE_CHANGE:
                    return R.drawable.ic_walk;
                case LOCK_ADD_USER:
                    return R.drawable.ic_walk;
                case HILINK_PUSH_MSG:
                    return R.drawable.icon_hlink;
                default:
                    return R.drawable.ic_walk;
            }
        }
        // Reached only when the message type is null, because every path through the switch
        // returns.
        return R.drawable.ic_walk;

    }

    /**
     * Prints title, icon, cloud flag, device id and thumbnail path; pushMsg, msgContent and the
     * selection flag are left out.
     */
    @Override
    public String toString() {
        return "WarningMessage{" +
                ", msgTitle='" + msgTitle + '\'' +
                ", msgIcon=" + msgIcon +
                ", cloudOpened=" + cloudOpened +
                ", deviceId='" + deviceId + '\'' +
                ", thumbFilePath='" + thumbFilePath + '\'' +
                '}';
    }
}
