/*
 * Contract for a presenter that fetches SD-card and cloud recording state, record lists and
 * playback info for a device, by calendar date or timestamp and optionally by channel. It also
 * covers free cloud service state and the recording behind an alarm push message. In
 * CloudAndSdPresenter, setData sets the device id on the control manager that serves the record
 * queries.
 */
package com.zendanor.video.device.presenter;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.base.mvp.IBasePresenter;
import com.zendanor.video.device.constant.VideoDataType;

import java.util.List;

public interface ICloudAndSDPresenter extends IBasePresenter {

    void setData(String id);

    void getSDState();

    /**
     * In CloudAndSdPresenter, the year, month and day are turned into a timestamp with
     * DateUtil.formatDate before the query.
     */
    void getSDRecordList(int year, int month, int day);

    void getSDRecordList(int year, int month, int day, int channel);

    void getSDPlayerInfo(long timestamp);

    void getCloudState();

    void getCloudStateList(List<Device> dList);

    void getCloudRecordList(long timestamp);

    void getCloudPlayerInfo(long timestamp);

    /**
     * In CloudAndSdPresenter, this only converts the date and hands the timestamp to the view;
     * nothing is fetched.
     */
    void handleSelectDate(int year, int month, int day);

    void getSDRecordList(long timestamp, int channel);

    void getSDPlayerInfo(long timestamp, int channel);

    void getCloudRecordList(long timestamp, int channel);

    void getCloudPlayerInfo(long timestamp, int channel);

    /**
     * In CloudAndSdPresenter, the (timestamp, channel) overload calls the manager with cycleday 1,
     * createTime 0 and isClip false.
     */
    void getCloudRecordList(int year, int month, int day, int channel, int cycleday, long createTime, boolean isClip);

    void getCloudPlayerInfo(long timestamp, int channel, boolean willPlaying, String deviceId, int type);

    void getCloudPlayerInfoByPushMsg(PushMsg pushMsg, int offset);

    /**
     * Range form: the records between startday and endday for one channel.
     */
    void getCloudRecordList(long startday, long endday, int channel);

    void setDataType(VideoDataType dataType);

    void getFreeServiceState(String deviceId);

    void setFreeService(int packeId);

    /**
     * startTimeOffset is passed with the push message's create time to request the alarm clip's
     * tokens.
     */
    void getWarnRecordList(String deviceId,PushMsg pushMsg,long startTimeOffset);
}
