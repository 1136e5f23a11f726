package com.velravik.video.sdk.callback;

/**
 * Told the new size of the surface a helper renders into.
 */
public interface OnWindowSizeChangeListener {
    void onWindowSizeChange(int width, int height);
}
