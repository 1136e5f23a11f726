package com.garviza.video.plugin.c314.setting.safeguard.presenter;

/**
 * Reads and sets the minimum interval between pushes; results arrive through PushDurationView.
 */
public interface PushDurationPresenter {
    void getPushDuration(String deviceid);

    void setPushDuration(String deviceid, int duration);
}
