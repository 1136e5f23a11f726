package com.zendanor.video.settings.configure.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

/**
 * Reads and sets the camera's status light.
 */
public interface LedPresenter extends IBasePresenter {
    void getLedStatus(String did);

    void setLedStatus(String did,int status);

    void getFuncList(String did);
}
