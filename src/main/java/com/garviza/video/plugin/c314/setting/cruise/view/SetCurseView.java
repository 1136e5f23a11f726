package com.garviza.video.plugin.c314.setting.cruise.view;

import com.garviza.video.plugin.c314.setting.cruise.model.CruisePlanModel;

/**
 * Results of reading and setting the camera's cruise (and sleep) time plan.
 */
public interface SetCurseView {
    void getCruisePlanSuccess(CruisePlanModel model);

    void getCruisePlanFailed(String errorMsg);

    void setCursePlanSuccess();

    void setCursePlanFailed(String errorMsg);
}
