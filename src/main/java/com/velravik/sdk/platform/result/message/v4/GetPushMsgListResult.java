/*
 * Converts a push message list response into PushMsg objects, filtered by device ownership and by
 * message type. Ownership is decided once, from the first body entry's device as looked up in
 * DeviceCache, and is then stored in devOwner and filterTime and reused for every later entry. For
 * a shared device, entries created before filterTime are dropped; visitor-type messages are
 * dropped for every device. Surviving entries keep response order, and a null body leaves the list
 * unset.
 */
package com.velravik.sdk.platform.result.message.v4;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

import java.util.ArrayList;
import java.util.List;

public class GetPushMsgListResult extends PlatformApiResult<GetPushMsgListResponse> {

    /**
     * devOwner and filterTime are instance fields rather than locals, so once set they also carry
     * over into any later createBy call on the same object.
     */
    private int devOwner = 0;// 设备拥有者，0：未知，1：我的设备,2:共享设备
    private long filterTime = 0;// 共享设备消息时间过滤

    private List<PushMsg> pushMsgs;

    public GetPushMsgListResult(GetPushMsgListResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetPushMsgListResponse response) {
        if (response.body != null) {
            List<GetPushMsgListResponse.Body> bodies = response.body;
            pushMsgs = new ArrayList<>();
            for (GetPushMsgListResponse.Body resInfo : bodies) {
                // Only the first entry reaches this lookup, because devOwner becomes 1 or 2 here
                // and never returns to 0.
                if (devOwner == 0) {
                    Device device = DeviceCache.getInstance().getDevice(resInfo.device_id);
                    if (DeviceHelper.isMyDevice(device)) {
                        devOwner = 1;
                    } else {
                        devOwner = 2;
                        if (DeviceSharePermissionHelper.isGivenAlarmPushPermission(device)) {
                            filterTime = DeviceSharePermissionHelper.getAlarmPushPermissionTime(device);
                        } else {
                            // Without alarm push permission the cutoff is the current clock plus
                            // 10, so an entry is skipped whenever its create_time is below that;
                            // for example with a clock of 1000 the cutoff is 1010 and an entry
                            // created at 1005 is dropped.
                            filterTime = System.currentTimeMillis() + 10;
                        }
                    }
                }
                // Entries for the user's own device (devOwner 1) are never time-filtered, and a
                // shared entry whose create_time equals filterTime is kept because the test is
                // strict.
                if (devOwner == 2 && filterTime > resInfo.create_time) {
                    continue;
                }
                PushMsg msgInfo = new PushMsg();
                msgInfo.setAlarmLevel(AlarmLevel.getAlarmLevel(resInfo.alarm_level));
                msgInfo.setAlarmDeviceId(resInfo.alarm_raw_deviceid);
                msgInfo.setAlarmTime(resInfo.alarm_time);
                msgInfo.setAttPath(resInfo.att_path);
                msgInfo.setAttType(resInfo.att_type);
                msgInfo.setCreateTime(resInfo.create_time);
                msgInfo.setDeviceId(resInfo.device_id);
                msgInfo.setHasAttachment(resInfo.att_flag != 0);
                msgInfo.setHasRecord(resInfo.record_flag != 0);
                msgInfo.setMsgBody(resInfo.msg_body);
                msgInfo.setMsgTitle(resInfo.msg_title);
                msgInfo.setMsgId(String.valueOf(resInfo.msg_id));
                msgInfo.setDoorBellAction(resInfo.state);
                msgInfo.setMsgType(PushMsgType.getMsgType(resInfo.msg_type));
                msgInfo.setPushId(resInfo.push_id);
                msgInfo.setRead(!(resInfo.record_flag == 0));
                msgInfo.setReporterAcc(resInfo.reporter_name);
                msgInfo.setReporterAccLikeName(resInfo.reporter_like_name);
                msgInfo.setReporterAccRemark(resInfo.reporter_remark);
                msgInfo.setRecordPath(resInfo.save_path);
                msgInfo.setRecordSite(RecordStoreSite.getRecordStoreSite(resInfo.save_site));
                msgInfo.setRecordStartTime(resInfo.start_time);
                msgInfo.setRecordTimeLen(resInfo.time_len);
                msgInfo.setChannel(resInfo.chan_no);
                msgInfo.setMsgStatus(MsgStatus.getMsgStatus(resInfo.msg_status));
                // The visitor check uses the type already mapped by PushMsgType, so the PushMsg is
                // fully built before being discarded.
                if (msgInfo.getMsgType() == PushMsgType.VISITOR) {
                    continue;
                }
                pushMsgs.add(msgInfo);
            }
        }
    }

    public List<PushMsg> getMsgs() {
        return pushMsgs;
    }
}
