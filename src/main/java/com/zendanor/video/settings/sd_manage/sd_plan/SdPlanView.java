package com.zendanor.video.settings.sd_manage.sd_plan;

import com.zendanor.video.base.mvp.IBaseView;

/**
 * Callbacks of the SD recording plan presenter.
 */
public interface SdPlanView extends IBaseView {
    void hideLoading();

    void showLoading();

    void showError(String message);

    void onSetRecPlanSucc();
}
