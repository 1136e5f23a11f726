package com.zendanor.video.device.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.cloud.model.DeviceCloudInfo;

import java.util.List;

/**
 * Shows the cloud storage state of several devices.
 */
public interface ICloudView extends IBaseView {
    void showCloudInfoList(List<DeviceCloudInfo> deviceCloudInfos);
}
