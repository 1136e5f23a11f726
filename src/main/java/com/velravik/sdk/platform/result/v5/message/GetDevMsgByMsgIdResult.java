/*
 * Converts each message in a by-id response into a PushMsg, including its channel and read status,
 * and exposes the full list together with the last converted message.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgByMsgIdResponse;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgByMsgIdResult extends PlatformApiResult<GetDevMsgByMsgIdResponse> {

    private int code;
    private String device_id;
    private int msg_id;
    private int push_id;

    private List<PushMsg> msgs;
    private PushMsg pushMsg;

    public GetDevMsgByMsgIdResult(GetDevMsgByMsgIdResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDevMsgByMsgIdResponse response) {
        // A null body leaves both msgs and pushMsg null.
        if (response.body != null) {

            List<GetDevMsgByMsgIdResponse.Body> body = response.body;
            PushMsg m = null;
            msgs = new ArrayList<PushMsg>();

            for (GetDevMsgByMsgIdResponse.Body b : body) {
                m = new PushMsg();
                m.setMsgId(String.valueOf(b.msg_id));
                m.setPushId(b.push_id);

                m.setDeviceId(b.device_id);
                m.setReporterAcc(b.reporter_name);
                m.setReporterAccLikeName(b.reporter_like_name);
                m.setReporterAccRemark(b.reporter_remark);
                m.setDoorBellAction(b.state);

                m.setMsgType(PushMsgType.getMsgType(b.msg_type));

                m.setMsgTitle(b.msg_title);


                m.setMsgBody(b.msg_body);
                m.setHasAttachment(b.att_flag != 0);
                m.setAttType(b.att_type);
                m.setAttPath(b.att_path);

                m.setHasRecord(b.record_flag != 0);

                m.setRecordStartTime(b.start_time);
                m.setRecordTimeLen(b.time_len);
                m.setRecordSite(RecordStoreSite.getRecordStoreSite(b.save_site));
                m.setRecordPath(b.save_path);

                m.setCreateTime(b.create_time);
                m.setAlarmTime(b.alarm_time);
                m.setAlarmLevel(AlarmLevel.getAlarmLevel(b.alarm_level));

                m.setAlarmDeviceId(b.alarm_raw_deviceid);

                m.setChannel(b.chan_no);
                // Channel and message status are set here, unlike in the abstract result's
                // conversion, which maps the other fields the same way.
                m.setMsgStatus(MsgStatus.getMsgStatus(b.msg_status));
                msgs.add(m);
                // Overwritten on every pass, so pushMsg ends as the last body entry. An empty body
                // gives an empty list and a null pushMsg.
                pushMsg = m;
            }


        }
    }

    public List<PushMsg> getMsgs() {
        return msgs;
    }

    public PushMsg getPushMsg() {
        return pushMsg;
    }
}
