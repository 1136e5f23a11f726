package com.velravik.sdk.device.callback;

import com.velravik.sdk.device.constant.MsgType;

/**
 * Receives the pictures of a panorama drawing.
 */
public interface OnPanoramaDataCallback {
    void onReceiver(String devId, MsgType msgType, byte[] data);
}
