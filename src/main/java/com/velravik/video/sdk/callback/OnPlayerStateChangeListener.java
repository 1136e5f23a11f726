package com.velravik.video.sdk.callback;

/**
 * Playing state of a render helper: first frame drawn, no frame in time, frame size changed.
 */
public interface OnPlayerStateChangeListener {
    void onVideoPlaying(int channel);

    void onVideoTimout();

    void onVideoSizeChange(int channel, int width, int height);
}
