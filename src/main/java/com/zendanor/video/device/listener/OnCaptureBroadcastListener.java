package com.zendanor.video.device.listener;

/**
 * Told the path of a snapshot announced by broadcast.
 */
public interface OnCaptureBroadcastListener {
    void onCaptureBroadcastBack(String path);
}
