package com.garviza.video.plugin.c314.setting.dvkit;

import android.support.annotation.NonNull;

/**
 * Reads and sets the camera's Huawei call (DVKit) switch; results arrive through DVKitView.
 */
public interface DVKitPresenter {
    void getDVKitStatus(int channelNo, @NonNull String deviceId);

    void setDVKitStatus(int channelNo, @NonNull String deviceId, boolean isOpen);
}
