package com.garviza.video.plugin.c314.setting.carema;

import com.velravik.sdk.platform.constant.device.OnlineType;

/**
 * Reads and sets the camera's on/sleep status; results arrive through DevStatusView.
 */
public interface DevStatusPresenter {
    void getDevStatus(String deviceId);

    void setDevStatus(String deviceId, int status);

    void setSleepStatus(String deviceId, OnlineType onlineType);
}
