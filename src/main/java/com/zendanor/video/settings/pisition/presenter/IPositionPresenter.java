package com.zendanor.video.settings.pisition.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

/**
 * Sets the room the device stands in.
 */
public interface IPositionPresenter extends IBasePresenter {
    void setPosition(String deviceId,String deviceRoomName);
}
