/*
 * Receives the success or failure results of volume reads and writes.
 */
package com.garviza.video.plugin.c314.setting.volume;

public interface VolumeView {
    void onSetVolumeSuccess();
    void onSetVolumeFailed(int errorCode);
    void onGetVolumeSuccess(int volume);
    void onGetVolumeFailed(int errorCode);
}
