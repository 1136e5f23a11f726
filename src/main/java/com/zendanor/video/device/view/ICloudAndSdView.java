/*
 * Callback contract, extending the base view type, through which SD card status and details, cloud
 * service info, the free cloud offer, timeline records and playback start results are handed to a
 * screen; it fixes no order of calls.
 */
package com.zendanor.video.device.view;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.bean.CloudRecordInfo;

import java.util.ArrayList;

public interface ICloudAndSdView extends IBaseView {
    void showSDState(GetSdcStatusResponse sdCardState);

    void selectDateTime(long startTime);

    void showTimelineValue(ArrayList<CloudRecordInfo> timelineValue);

    /**
     * state and trialDays arrive as raw ints, paired with the expiry time for the free cloud
     * offer.
     */
    void showFreeCloudGetState(int state, long expireTime, int trialDays);

    void showCloudInfo(DeviceCloudInfo mDeviceCloudInfo);

    void setFreeServiceSuccess();

    void showSDStateDetail(BaseCmdResponse response);

    /**
     * Only the cloud case carries an extra int code with its device; the SD case below passes the
     * device alone.
     */
    void handleCloudStartVideo(CloudRecordDevice device, int code);

    void handleSDStartVideo(SdRecordDevice sdRecordDevice);
}
