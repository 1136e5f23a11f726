/*
 * Receives the current FlipType after a read, a bare success after a set, and failures as text.
 */
package com.zendanor.video.settings.frame.view;

import com.zendanor.video.base.mvp.IBaseView;
import com.velravik.sdk.device.constant.FlipType;

/**
 * Callbacks of the image-flip presenter.
 */
public interface IFlipView extends IBaseView {
    void onGetFlip(FlipType flipType);

    void onSetFlipSuccess();

    void onError(String msg);
}
