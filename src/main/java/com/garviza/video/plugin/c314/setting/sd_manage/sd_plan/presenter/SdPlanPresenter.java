package com.garviza.video.plugin.c314.setting.sd_manage.sd_plan.presenter;

import com.velravik.sdk.device.bean.RecordPlan;

/**
 * Saves one SD record plan to the camera; results arrive through SdPlanView.
 */
public interface SdPlanPresenter {
    void setRecPlan(String deviceId, int channelNo, RecordPlan recordPlan);
}
