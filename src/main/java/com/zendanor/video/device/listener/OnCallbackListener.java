/*
 * Receives the outcome of cloud and SD card queries: cloud record lists, whether cloud playback
 * can start, cloud state for one or many devices, and SD card status and detail. An implementer
 * must supply every method, even for queries it never starts.
 */
package com.zendanor.video.device.listener;

import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.entity.SdRecordDevice;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;
import com.velravik.sdk.platform.constant.cloud.CloudState;
import com.zendanor.video.cloud.model.DeviceCloudInfo;
import com.zendanor.video.device.bean.CloudRecordInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Results of the cloud and SD card queries a control manager runs.
 */
public interface OnCallbackListener {
    void onCloudRecordListCallback(ArrayList<CloudRecordInfo> recordInfoList);

    void onCloudRecordStartCallback(boolean canPlay, int playResult, CloudRecordDevice cloudRecordDevice);

    /**
     * Two overloads: a bare CloudState, or a DeviceCloudInfo that carries the state together with
     * its device.
     */
    void onCloudStateCallback(CloudState cloudState);

    void onCloudStateCallback(DeviceCloudInfo deviceCloudInfo);

    void onCloudStateListCallback(List<DeviceCloudInfo> deviceCloudInfos);

    void onSDRecordStartCallback(SdRecordDevice sdRecordDevice);

    void onSDStateCallback(GetSdcStatusResponse response);

    void onSDStateDetailCallback(BaseCmdResponse response);
}
