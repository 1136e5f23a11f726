package com.garviza.video.plugin.c314.setting.carema;

/**
 * Results of reading and setting the camera's on/sleep status.
 */
public interface DevStatusView {
    void onGetDevStatus(int status);

    void onSetDevStatus(int status);

    void onSetDevError(String result);
}
