/*
 * Two calls on a Device object: getFlips reads its image flip, and setFlip applies the given
 * FlipType.
 */
package com.zendanor.video.settings.frame.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.platform.entity.device.Device;

/**
 * Reads and sets the image flip.
 */
public interface IFlipPresenter extends IBasePresenter {
    void getFlips(Device device);

    void setFlip(Device device, FlipType flipType);
}
