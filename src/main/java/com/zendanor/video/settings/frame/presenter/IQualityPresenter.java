/*
 * Reads and sets a Device's video quality as an int, with setVideoQuality also taking a
 * caller-chosen notify flag.
 */
package com.zendanor.video.settings.frame.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * Reads and sets the video quality.
 */
public interface IQualityPresenter extends IBasePresenter {
    void setVideoQuality(Device device, int quality, boolean notify);

    void getVideoQuality(Device device);
}
