package com.velravik.video.sdk.callback;

/**
 * Told when no frame arrived within the wait given to the render helper.
 */
public interface OnFrameTimeOutListener {
    void onFrameTimeOut();
}
