/*
 * Callbacks that report the result or error of reading and of setting a push duration.
 */
package com.garviza.video.plugin.c314.setting.safeguard.view;

public interface PushDurationView {
    void onGetPushDuration(int duration);
    void onGetError(String err);
    void onSeTPushDuration(int duration);
    void onSetError(String err);
}
