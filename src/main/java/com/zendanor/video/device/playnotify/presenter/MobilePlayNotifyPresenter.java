package com.zendanor.video.device.playnotify.presenter;

import com.zendanor.video.base.mvp.IBasePresenter;

/**
 * Watches the network type to prompt before playing over mobile data.
 */
public interface MobilePlayNotifyPresenter extends IBasePresenter {
    boolean checkIsMobileNet();

    void subscribeNetChange();

    void unsubscribeNetChange();
}
