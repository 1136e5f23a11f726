/*
 * Receives the night-vision mode as an IRNightMode after a read or a set, and failures as a
 * message string.
 */
package com.zendanor.video.settings.configure.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.zendanor.video.settings.configure.model.IRNightMode;

/**
 * Callbacks of the night-vision (IR) presenter.
 */
public interface IRNightView extends IBaseView {
    void onGetIRState(IRNightMode state);

    void onSetTRState(IRNightMode status);

    void onError(String msg);
}
