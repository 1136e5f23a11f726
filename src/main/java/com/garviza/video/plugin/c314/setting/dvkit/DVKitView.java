package com.garviza.video.plugin.c314.setting.dvkit;

/**
 * Results of reading and setting the Huawei call (DVKit) switch.
 */
public interface DVKitView {
    void onGetDVKitStatusSuccess(boolean enabled);

    void onGetDVKitStatusFail();

    void onSetDVKitStatusSuccess();

    void onSetDVKitStatusFail();
}
