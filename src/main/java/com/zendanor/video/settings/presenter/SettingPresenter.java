package com.zendanor.video.settings.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

/**
 * Loads the settings screen's states and deletes or wipes the device.
 */
public interface SettingPresenter extends IBasePresenter {
    void loadData(String deviceId);

    void loadSecurityState(String deviceID, int channelNo);

    void deleteDevice(String deviceId);

    void getCloudState(String mDeviceId);

    void clearDeviceData(String mDeviceId);
}
