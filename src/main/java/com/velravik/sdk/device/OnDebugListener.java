package com.velravik.sdk.device;

/**
 * Receives the native library's debug log lines.
 */
public interface OnDebugListener {
    void onDebug(String info);
}
