/*
 * Receives the quality level after a read and after a successful set, and errors as text.
 */
package com.zendanor.video.settings.frame.view;

import com.zendanor.video.base.mvp.IBaseView;

/**
 * Callbacks of the video-quality presenter.
 */
public interface IQualityView extends IBaseView {
    void onGetQuality(int quality);

    void onSetQualitySuccess(int quality);

    void onError(String msg);
}
