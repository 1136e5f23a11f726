package com.zendanor.video.settings.configure.init.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

/**
 * Reboots or resets the camera and formats its SD card.
 */
public interface InitDevicePresenter extends IBasePresenter {
    void restartDevice(String devId, int chanNo);

    void formatSd(String devId, int chanNo);

    void reset(String devId, int chanNo);

    void startCheckSdFormatState(String devId);

    void stopCheckSdFormatState();
}
