package com.garviza.video.plugin.c314.setting.cruise.view;

import com.garviza.video.plugin.c314.setting.cruise.model.CruiseConfModel;

/**
 * Results of reading and setting the camera's cruise configuration.
 */
public interface GetCruiseView {
    void getCruiseConfSuccess(CruiseConfModel model);

    void getCruiseConfFailed(String errorMsg);

    void setCurseConfSuccess();

    void setCurseConfailed(String errorMsg);
}
