package com.garviza.video.plugin.c314.setting.firmware;

/**
 * Checks the camera's firmware against the platform; results arrive through IFirmwareView.
 */
public interface IFirmwarePresenter {
    void checkFirmwave(String deviceId);

    void checkCurrentFirmwave(String deviceId);
}
