package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.constant.MsgType;

/**
 * Receives raw extend data (device messages outside the media streams).
 */
public interface OnExtendDataCallback {
    void onRecieve(String devId, MsgType msg, byte[] extend);
}
