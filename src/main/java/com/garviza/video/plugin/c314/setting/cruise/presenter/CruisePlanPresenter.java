package com.garviza.video.plugin.c314.setting.cruise.presenter;

import com.velravik.sdk.device.bean.CruisePlan;

/**
 * Reads and sets the camera's cruise time plan; results arrive through SetCurseView.
 */
public interface CruisePlanPresenter {
    void setCruisePlan(String deviceId, int channelNo, CruisePlan cruisePlan);

    void getCruisePlan(String deviceId, int channelNo);
}
