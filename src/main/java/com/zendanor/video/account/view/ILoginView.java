package com.zendanor.video.account.view;

import com.zendanor.video.base.mvp.IBaseView;

/**
 * Callbacks of the test login screen's presenter.
 */
public interface ILoginView extends IBaseView {
    void notifyloginResult(String state);

    void showloading();

    void hideloading();

    void hideIllegalLayout();
}
