package com.garviza.video.plugin.c314.setting.cruise.presenter;

import com.garviza.video.plugin.c314.setting.cruise.model.CruiseConfModel;

/**
 * Reads and sets the camera's cruise configuration; results arrive through GetCruiseView.
 */
public interface CruiseConfPresenter {
    void getCruiseConf(String deviceId, int channelNo);

    void setCruiseConf(String deviceId, CruiseConfModel cruiseConfModel);
}
