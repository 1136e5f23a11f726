/*
 * Builds a per-device summary of the latest message from an abstract response and keeps only the
 * entries the current user may see. needFilterLastMsg checks each body against the cached device's
 * ownership and share permissions. Each kept body adds a converted PushMsg, its unread count and
 * its device id to three lists. The lists run in parallel, so index i refers to the same device in
 * each, because a filtered body is skipped in all three.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.v3.message.AlarmLevel;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.constant.v3.message.RecordStoreSite;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.sharepermission.DeviceSharePermissionHelper;
import com.velravik.sdk.utils.device.DeviceHelper;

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
        // With a null body all three lists stay null rather than empty.
        if (response.body != null) {
            msgs = new ArrayList<PushMsg>();
            unreadCountList = new ArrayList<Integer>();
            deviceIdList = new ArrayList<String>();
            for (GetDevMsgAbstractResponse.Body body : response.body) {

                if (needFilterLastMsg(body)) {
                    continue;
                }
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
     * Copies the wire message field by field. The numeric msg_id becomes a string, and att_flag
     * and record_flag become true for any nonzero value. Message type, record site and alarm level
     * go through the lookup methods of their enums.
     */
    private PushMsg msgInfo2PushMsg(GetDevMsgAbstractResponse.MsgInfo msgInfo) {
        PushMsg m = new PushMsg();
        m.setMsgId(String.valueOf(msgInfo.msg_id));
        m.setPushId(msgInfo.push_id);

        m.setDeviceId(msgInfo.device_id);
        m.setReporterAcc(msgInfo.reporter_name);
        m.setReporterAccLikeName(msgInfo.reporter_like_name);
        m.setReporterAccRemark(msgInfo.reporter_remark);
        m.setDoorBellAction(msgInfo.state);

        m.setMsgType(PushMsgType.getMsgType(msgInfo.msg_type));

        m.setMsgTitle(msgInfo.msg_title);


        m.setMsgBody(msgInfo.msg_body);
        m.setHasAttachment(msgInfo.att_flag != 0);
        m.setAttType(msgInfo.att_type);
        m.setAttPath(msgInfo.att_path);

        m.setHasRecord(msgInfo.record_flag != 0);

        m.setRecordStartTime(msgInfo.start_time);
        m.setRecordTimeLen(msgInfo.time_len);
        m.setRecordSite(RecordStoreSite.getRecordStoreSite(msgInfo.save_site));
        m.setRecordPath(msgInfo.save_path);

        m.setCreateTime(msgInfo.create_time);
        m.setAlarmTime(msgInfo.alarm_time);
        m.setAlarmLevel(AlarmLevel.getAlarmLevel(msgInfo.alarm_level));

        m.setAlarmDeviceId(msgInfo.alarm_raw_deviceid);
        return m;
    }

    /**
     * 需要：
     * 自己的设备的信息
     * 被分享的设备的推送权限都有，且消息都开始时间大于等于有权限的开始时间
     * <p>
     * 不需要：
     * 被分享的设备没有推送权限
     *
     * @param body
     * @return
     */
    private boolean needFilterLastMsg(GetDevMsgAbstractResponse.Body body) {
        // Own devices are never filtered. For a shared device with alarm-push permission, a
        // message is filtered only when the permission time is later than its create time: with a
        // permission time of 1000, a message created at 900 is dropped, and one created at 1000 or
        // 1200 is kept. A shared device without that permission is always filtered, and a null
        // body is not filtered.
        boolean needFilter = false;
        if (body != null) {
            String devId = body.device_id;
            Device dev = DeviceCache.getInstance().getDevice(devId);

            if (DeviceHelper.isMyDevice(dev)) {
                needFilter = false;
            } else {
                if (DeviceSharePermissionHelper.isGivenAlarmPushPermission(dev)) {
                    //给了推送权限
                    long time = body.last_msg.create_time;
                    //has push permission time < msg create time, need not filter
                    needFilter = DeviceSharePermissionHelper.getAlarmPushPermissionTime(dev) > time;
                } else {
                    //没推送权限，统一过滤
                    needFilter = true;
                }

            }
        }
        return needFilter;
    }
}
