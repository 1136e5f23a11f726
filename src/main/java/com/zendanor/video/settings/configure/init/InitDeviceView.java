/*
 * Callbacks of the reboot, reset and SD-format presenter: loading toggles, one success call per
 * action, and SD-format start, progress and failure reports.
 */
package com.zendanor.video.settings.configure.init;

import com.zendanor.video.base.mvp.IBaseView;

/**
 * Callbacks of the reboot, reset and SD-format presenter.
 */
public interface InitDeviceView extends IBaseView {
    void showLoading();

    void hideLoading();

    void onRestartSucc();

    void onResetSucc();

    void onFormatSDSucc();

    void onFormatSDProgress(int progress);

    void onFormatSDFailure(String reason);

    void onFormatSDStart();

    void showError(String err);
}
