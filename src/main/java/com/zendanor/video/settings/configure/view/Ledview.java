package com.zendanor.video.settings.configure.view;

import com.zendanor.video.base.mvp.IBaseView;

/**
 * Callbacks of the status light (LED) presenter.
 */
public interface Ledview extends IBaseView {
    void onGetLedStatus(int statue);

    void onSetLedStatus(int statue);

    void onLedError(String result);
}
