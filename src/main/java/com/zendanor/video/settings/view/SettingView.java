/*
 * Callbacks of the settings screen: push and security switch states, device deletion and its
 * failures, a loading start and finish pair, the device's cloud info, and the result of clearing
 * device data.
 */
package com.zendanor.video.settings.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.cloud.model.DeviceCloudInfo;

/**
 * Callbacks of the settings screen's presenter.
 */
public interface SettingView extends IBaseView {
    void onGetHasPush(Boolean isOpen);

    void onGetSecurityState(boolean isOpen);

    void onDeviceDeleted();

    void onDeviceDeletedFail(String error);

    void onLoading();

    void onLoadFinish();

    void onHandleCloudInfo(DeviceCloudInfo cloudInfo);

    void onHuaweiDeleteFail(String error);

    void onClearDeviceDataSuccess();

    void onClearDeviceDataFail();
}
