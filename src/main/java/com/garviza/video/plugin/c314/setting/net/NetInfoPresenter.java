package com.garviza.video.plugin.c314.setting.net;

/**
 * Reads the camera's Wi-Fi and IP details; results arrive through NetInfoView.
 */
public interface NetInfoPresenter {
    void getDeviceWifiInfo(String deviceId);

    void getIpInfo(String deviceId);
}
