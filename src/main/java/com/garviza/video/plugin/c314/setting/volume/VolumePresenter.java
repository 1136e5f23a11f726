package com.garviza.video.plugin.c314.setting.volume;

/**
 * Reads and sets the camera's speaker volume; results arrive through VolumeView.
 */
public interface VolumePresenter {
    void setDeviceVolume(String devId, int channelNo, int soundVolume);

    void getDeviceVolume(String devId, int channelNo);
}
