package com.garviza.video.plugin.c314.setting.sd_manage.sd_plan;

import com.zendanor.video.settings.repeat.model.RepeatBean;

/**
 * The times, repeat days, progress and result of editing one SD record plan.
 */
public interface SdPlanView {
    void showLoading();

    void hideLoading();

    void showError(String message);

    void onSetRecPlanSucc();

    void onGetStartTime(int h, int m);

    void onGetEndTime(int h, int m);

    void onGetRepeat(RepeatBean repeatBean);
}
