/*
 * Converts a device message list response into a list of PushMsg objects. The constructor hands
 * the response to the base class and then calls createBy. createBy copies the fields of each body
 * entry onto a new PushMsg. Along the way it maps the numeric message type, record storage site
 * and alarm level through their constant lookups, and turns the attachment and record flags into
 * booleans. getMsgs returns the built list.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgListResult extends PlatformApiResult<GetDevMsgListResponse> {

    public GetDevMsgListResult(GetDevMsgListResponse getPushMsgListResponseV3) {
        super(getPushMsgListResponseV3);
        // createBy runs right after super, so the list is already built when the constructor
        // returns.
        createBy(getPushMsgListResponseV3);
    }

    private List<PushMsg> msgs;

    @Override
    public void createBy(GetDevMsgListResponse entity) {
        // A null body leaves msgs null rather than empty, so callers of getMsgs must handle null.
        if (entity.body != null) {
            List<GetDevMsgListResponse.Body> pushMsgList = entity.body;
            // Each createBy call starts a new list, so calling it again replaces the earlier
            // messages instead of appending.
            msgs = new ArrayList<>();
            for (GetDevMsgListResponse.Body msg : pushMsgList) {
                PushMsg msgInfo = new PushMsg();
                msgInfo.setMsgId(String.valueOf(msg.msg_id));
                msgInfo.setPushId(msg.push_id);
                msgInfo.setDeviceId(msg.device_id);
                msgInfo.setReporterAcc(msg.reporter_name);
                msgInfo.setReporterAccLikeName(msg.reporter_like_name);
                msgInfo.setReporterAccRemark(msg.reporter_remark);
                msgInfo.setDoorBellAction(msg.state);
                msgInfo.setMsgType(PushMsgType.getMsgType(msg.msg_type));
                msgInfo.setMsgTitle(msg.msg_title);
                msgInfo.setMsgBody(msg.msg_body);
                // Any nonzero flag counts as true: 0 means no attachment, while 1 or 2 both mean
                // one is present.
                msgInfo.setHasAttachment(msg.att_flag != 0);
                msgInfo.setAttType(msg.att_type);
                msgInfo.setAttPath(msg.att_path);
                // Same rule as the attachment flag: only 0 means no record.
                msgInfo.setHasRecord(msg.record_flag != 0);
                msgInfo.setRecordStartTime(msg.start_time);
                msgInfo.setRecordTimeLen(msg.time_len);
                msgInfo.setRecordSite(RecordStoreSite.getRecordStoreSite(msg.save_site));
                msgInfo.setRecordPath(msg.save_path);
                msgInfo.setCreateTime(msg.create_time);
                msgInfo.setAlarmTime(msg.alarm_time);
                msgInfo.setAlarmLevel(AlarmLevel.getAlarmLevel(msg.alarm_level));
                msgInfo.setAlarmDeviceId(msg.alarm_raw_deviceid);
                msgInfo.setChannel(msg.chan_no);
                msgs.add(msgInfo);
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return msgs;
    }

}
