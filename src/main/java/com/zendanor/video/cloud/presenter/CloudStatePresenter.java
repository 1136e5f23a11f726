package com.zendanor.video.cloud.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;
import com.velravik.sdk.platform.entity.device.Device;

import java.util.List;

/**
 * Loads the cloud storage state of devices.
 */
public interface CloudStatePresenter extends IBasePresenter {
    void loadCloudState(List<Device> devices);
}
