/*
 * Flattens a per-device message summary into three parallel lists, each indexed by the device
 * entry's position in the response. For each body entry these are its last message converted to a
 * PushMsg, its unread count and its device id. The constructor runs createBy right after the base
 * constructor, so the lists are filled as soon as the object exists. When the response body is
 * null all three lists stay null rather than empty, so callers must null-check every getter.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgAbstractResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgAbstractResult extends PlatformApiResult<GetDevMsgAbstractResponse> {

    private List<PushMsg> msgs;
    private List<Integer> unreadCountList;
    private List<String> deviceIdList;

    public GetDevMsgAbstractResult(GetDevMsgAbstractResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevMsgAbstractResponse response) {
        if (response.body != null) {
            msgs = new ArrayList<>();
            unreadCountList = new ArrayList<>();
            deviceIdList = new ArrayList<>();
            // Each iteration appends to all three lists together, so index i in each list refers
            // to the same entry; adding or skipping in only one list would misalign them.
            for (GetDevMsgAbstractResponse.Body body : response.body) {
                msgs.add(msgInfo2PushMsg(body.last_msg));
                unreadCountList.add(body.unread_count);
                deviceIdList.add(body.device_id);
            }
        }
    }

    public List<PushMsg> getPushMsgAbstractList() {
        return msgs;
    }

    public List<Integer> getUnreadCountList() {
        return unreadCountList;
    }

    public List<String> getDeviceIdList() {
        return deviceIdList;
    }

    /**
     * Copies last_msg onto a new PushMsg, storing msg_id as a string and mapping the type, storage
     * site and alarm level through their lookup helpers; unlike the list conversions, no channel
     * is set here.
     */
    private PushMsg msgInfo2PushMsg(GetDevMsgAbstractResponse.MsgInfo msgInfo) {
        PushMsg pushMsg = new PushMsg();
        pushMsg.setMsgId(String.valueOf(msgInfo.msg_id));
        pushMsg.setPushId(msgInfo.push_id);
        pushMsg.setDeviceId(msgInfo.device_id);
        pushMsg.setReporterAcc(msgInfo.reporter_name);
        pushMsg.setReporterAccLikeName(msgInfo.reporter_like_name);
        pushMsg.setReporterAccRemark(msgInfo.reporter_remark);
        pushMsg.setDoorBellAction(msgInfo.state);
        pushMsg.setMsgType(PushMsgType.getMsgType(msgInfo.msg_type));
        pushMsg.setMsgTitle(msgInfo.msg_title);
        pushMsg.setMsgBody(msgInfo.msg_body);
        // Any nonzero flag counts as true, so a flag of 2 gives true the same as 1, and only 0
        // gives false.
        pushMsg.setHasAttachment(msgInfo.att_flag != 0);
        pushMsg.setAttType(msgInfo.att_type);
        pushMsg.setAttPath(msgInfo.att_path);
        pushMsg.setHasRecord(msgInfo.record_flag != 0);
        pushMsg.setRecordStartTime(msgInfo.start_time);
        pushMsg.setRecordTimeLen(msgInfo.time_len);
        pushMsg.setRecordSite(RecordStoreSite.getRecordStoreSite(msgInfo.save_site));
        pushMsg.setRecordPath(msgInfo.save_path);
        pushMsg.setCreateTime(msgInfo.create_time);
        pushMsg.setAlarmTime(msgInfo.alarm_time);
        pushMsg.setAlarmLevel(AlarmLevel.getAlarmLevel(msgInfo.alarm_level));
        pushMsg.setAlarmDeviceId(msgInfo.alarm_raw_deviceid);
        return pushMsg;
    }
}
