package com.garviza.video.plugin.c314.setting.sd_manage.presenter;

import com.velravik.sdk.device.bean.RecordPlan;

/**
 * Loads and modifies the SD record plans of a channel; results arrive through SdManageView.
 */
public interface SdManagePresenter {
    void loadPlans(String deviceId, int chanNo);

    void modifyPlan(String deviceId, RecordPlan recordPlan, int chanNo);
}
