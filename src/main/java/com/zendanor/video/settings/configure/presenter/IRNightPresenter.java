package com.zendanor.video.settings.configure.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;
import com.zendanor.video.settings.configure.model.IRNightMode;

/**
 * Reads and sets the camera's night-vision mode.
 */
public interface IRNightPresenter extends IBasePresenter {
    void getIRState(String did);

    void setIRState(String did, IRNightMode status);
}
