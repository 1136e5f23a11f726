/*
 * Converts a device message list response into PushMsg objects, one per body entry and in response
 * order, without filtering any of them. This constructor does not call createBy itself, unlike
 * several sibling results, so getMsgs returns data only after createBy has run. A null body leaves
 * the list as it was, which is null if createBy never filled it.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v3.GetDevMsgListResponseV3;

import java.util.ArrayList;
import java.util.List;

public class GetDevMsgListResultV3 extends PlatformApiResult<GetDevMsgListResponseV3> {

    private List<PushMsg> msgs;

    public GetDevMsgListResultV3(GetDevMsgListResponseV3 response) {
        super(response);
    }

    @Override
    public void createBy(GetDevMsgListResponseV3 response) {
        if (response.body != null) {
            List<GetDevMsgListResponseV3.Body> bodies = response.body;
            // A fresh list is made on each call, so running createBy again replaces the earlier
            // messages instead of appending to them.
            msgs = new ArrayList<>();
            for (GetDevMsgListResponseV3.Body resInfo : bodies) {
                PushMsg info = new PushMsg();
                // msg_id is stored as its string form, so PushMsg always carries a string id
                // regardless of the response field's type.
                info.setMsgId(String.valueOf(resInfo.msg_id));
                info.setPushId(resInfo.push_id);
                info.setDeviceId(resInfo.device_id);
                info.setReporterAcc(resInfo.reporter_name);
                info.setReporterAccLikeName(resInfo.reporter_like_name);
                info.setReporterAccRemark(resInfo.reporter_remark);
                info.setDoorBellAction(resInfo.state);
                info.setMsgType(PushMsgType.getMsgType(resInfo.msg_type));
                info.setMsgTitle(resInfo.msg_title);
                info.setMsgBody(resInfo.msg_body);
                // Any nonzero att_flag or record_flag counts as true; for example 2 gives true and
                // only 0 gives false.
                info.setHasAttachment(resInfo.att_flag != 0);
                info.setAttType(resInfo.att_type);
                info.setAttPath(resInfo.att_path);
                info.setHasRecord(resInfo.record_flag != 0);
                info.setRecordStartTime(resInfo.start_time);
                info.setRecordTimeLen(resInfo.time_len);
                info.setRecordSite(RecordStoreSite.getRecordStoreSite(resInfo.save_site));
                info.setRecordPath(resInfo.save_path);
                info.setCreateTime(resInfo.create_time);
                info.setAlarmTime(resInfo.alarm_time);
                info.setAlarmLevel(AlarmLevel.getAlarmLevel(resInfo.alarm_level));
                info.setAlarmDeviceId(resInfo.alarm_raw_deviceid);
                // The channel number is copied here as well, which the summary conversion in
                // GetDevMsgAbstractResult does not do.
                info.setChannel(resInfo.chan_no);
                msgs.add(info);
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return msgs;
    }
}
