/*
 * Holds one device alarm message as a set of independently set fields: ids of the message, push
 * and device, the reporting account, title and body, attachment and recording details, times and
 * state. Most accessors just store and return, except two: setDoorBellAction turns an int into
 * DoorbellAction on the way in, and getMessageBody turns the text body into a LockMessage for lock
 * state change messages. No field depends on another, so callers must keep flags such as hasRecord
 * consistent with the record fields themselves.
 */
package com.velravik.sdk.platform.entity.v3;

import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.DoorbellAction;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One alarm (push) message of a device, as the message results build it. Times are in ms.
 */
public class PushMsg implements Serializable {

    private String msgId;
    private String pushId;
    private String deviceId;
    private String reporterAcc;
    private String reporterAccLikeName;
    private String reporterAccRemark;
    /**
     * Only the looked-up enum is kept; the raw int given to setDoorBellAction is not stored, so it
     * cannot be read back.
     */
    private DoorbellAction doorBellAction;
    private PushMsgType msgType;
    private String msgTitle;
    private String msgBody;
    /**
     * Set independently of attType and attPath; nothing here ties them together.
     */
    private boolean hasAttachment;
    private int attType;
    private String attPath;
    private boolean hasRecord;
    private long recordStartTime;
    private int recordTimeLen;
    private RecordStoreSite recordSite;
    private String recordPath;
    /**
     * createTime and alarmTime are separate ms values; this class never derives one from the
     * other.
     */
    private long createTime;
    private long alarmTime;
    private AlarmLevel alarmLevel;
    private String alarmDeviceId;
    private int channel;
    private MsgStatus msgStatus;
    /**
     * A plain local flag, false until setRead(true); it is kept apart from msgStatus.
     */
    private boolean read;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPushId() {
        return pushId;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getReporterAcc() {
        return reporterAcc;
    }

    public void setReporterAcc(String reporterAcc) {
        this.reporterAcc = reporterAcc;
    }

    public String getReporterAccLikeName() {
        return reporterAccLikeName;
    }

    public void setReporterAccLikeName(String reporterAccLikeName) {
        this.reporterAccLikeName = reporterAccLikeName;
    }

    public String getReporterAccRemark() {
        return reporterAccRemark;
    }

    public void setReporterAccRemark(String reporterAccRemark) {
        this.reporterAccRemark = reporterAccRemark;
    }

    public DoorbellAction getDoorBellAction() {
        return doorBellAction;
    }

    /**
     * The wire state of a door bell message (see DoorbellAction); unknown values give null.
     */
    public void setDoorBellAction(int state) {
        // The getter returns the enum while this setter takes the int wire state, so the pair does
        // not form one typed property.
        this.doorBellAction = DoorbellAction.getDoorbellAction(state);
    }

    public PushMsgType getMsgType() {
        return msgType;
    }

    public void setMsgType(PushMsgType msgType) {
        this.msgType = msgType;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgBody() {
        return msgBody;
    }

    public void setMsgBody(String msgBody) {
        this.msgBody = msgBody;
    }

    /**
     * The body read by type: a lock state change carries a JSON LockMessage, every other type its
     * plain text.
     */
    public Object getMessageBody() {
        // Only a lock state change with a non-null body is parsed; Gson fills LockMessage's
        // private fields by their JSON names (status, open_type, exception, user), and a missing
        // key stays 0. For example {"status":1,"open_type":2} reads back as Status OPEN and
        // OpenType FINGER_PRINT, while the absent exception stays 0, matches no ExceptionType code
        // and reads as UNKNOWN. Malformed JSON makes fromJson throw JsonSyntaxException here.
        if (msgType == PushMsgType.LOCK_STATE_CHANGE && msgBody != null) {
            // A new Gson and a new LockMessage are made on every call, so callers should keep the
            // result rather than call again in a loop.
            return new Gson().fromJson(msgBody, LockMessage.class);
        }
        // Every other type, and a lock change whose body is null, returns the String or null as
        // stored; callers must check the runtime type before casting.
        return msgBody;
    }

    public boolean isHasAttachment() {
        return hasAttachment;
    }

    public void setHasAttachment(boolean hasAttachment) {
        this.hasAttachment = hasAttachment;
    }

    public int getAttType() {
        return attType;
    }

    public void setAttType(int attType) {
        this.attType = attType;
    }

    public String getAttPath() {
        return attPath;
    }

    public void setAttPath(String attPath) {
        this.attPath = attPath;
    }

    public boolean isHasRecord() {
        return hasRecord;
    }

    public void setHasRecord(boolean hasRecord) {
        this.hasRecord = hasRecord;
    }

    public long getRecordStartTime() {
        return recordStartTime;
    }

    public void setRecordStartTime(long recordStartTime) {
        this.recordStartTime = recordStartTime;
    }

    public int getRecordTimeLen() {
        return recordTimeLen;
    }

    public void setRecordTimeLen(int recordTimeLen) {
        this.recordTimeLen = recordTimeLen;
    }

    public RecordStoreSite getRecordSite() {
        return recordSite;
    }

    public void setRecordSite(RecordStoreSite recordSite) {
        this.recordSite = recordSite;
    }

    public String getRecordPath() {
        return recordPath;
    }

    public void setRecordPath(String recordPath) {
        this.recordPath = recordPath;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getAlarmTime() {
        return alarmTime;
    }

    public void setAlarmTime(long alarmTime) {
        this.alarmTime = alarmTime;
    }

    public AlarmLevel getAlarmLevel() {
        return alarmLevel;
    }

    public void setAlarmLevel(AlarmLevel alarmLevel) {
        this.alarmLevel = alarmLevel;
    }

    public String getAlarmDeviceId() {
        return alarmDeviceId;
    }

    public void setAlarmDeviceId(String alarmDeviceId) {
        this.alarmDeviceId = alarmDeviceId;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public MsgStatus getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MsgStatus msgStatus) {
        this.msgStatus = msgStatus;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
