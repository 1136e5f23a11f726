/*
 * Turns a merged device-message response into a list of DynamicMessage objects, copying every body
 * entry field by field. The constructor passes the response to the base class and then runs
 * createBy, which clears and refills the one list instance that getResult hands out. Because that
 * list is reused, callers holding it see it change whenever createBy runs again.
 */
package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.PlatformApiResult;

import java.util.ArrayList;
import java.util.List;

public class GetMergedDevMsgResult extends PlatformApiResult<GetMergedDevMsgResponse> {
    private List<DynamicMessage> result;

    public GetMergedDevMsgResult(GetMergedDevMsgResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetMergedDevMsgResponse response) {
        // The list is allocated once and cleared on later calls rather than replaced, so earlier
        // references keep pointing at the current data.
        if (result == null) {
            result = new ArrayList<>();
        } else {
            result.clear();
        }
        List<GetMergedDevMsgResponse.Body> bodies = response.body;
        // Entries keep the response order, and a null body list throws NullPointerException.
        for (GetMergedDevMsgResponse.Body body : bodies) {
            DynamicMessage dm = new DynamicMessage();
            dm.msgId = body.msg_id;
            dm.pushId = body.push_id;
            dm.deviceId = body.device_id;
            dm.reporterName = body.reporter_name;
            dm.reporterLikeName = body.reporter_like_name;
            dm.reporterRemark = body.reporter_remark;
            dm.state = body.state;
            dm.msgType = body.msg_type;
            dm.msgTitle = body.msg_title;
            dm.msgBody = body.msg_body;
            // Only a flag equal to 1 becomes true, so an att_flag of 0 or 2 both give false;
            // record_flag follows the same rule.
            dm.hasAtt = body.att_flag == 1;
            dm.attType = body.att_type;
            dm.attPath = body.att_path;
            dm.hasRecord = body.record_flag == 1;
            dm.startTime = body.start_time;
            dm.timeLen = body.time_len;
            dm.saveSite = body.save_site;
            dm.savePath = body.save_path;
            dm.createTime = body.create_time;
            dm.alarmTime = body.alarm_time;
            dm.alarmLevel = body.alarm_level;
            dm.alarmRawDeviceId = body.alarm_raw_deviceid;
            dm.chanNo = body.chan_no;
            result.add(dm);
        }
    }

    public List<DynamicMessage> getResult() {
        return result;
    }
}
