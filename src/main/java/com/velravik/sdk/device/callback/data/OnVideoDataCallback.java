package com.velravik.sdk.device.callback.data;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.MsgType;

/**
 * Receives video frames of a device.
 */
public interface OnVideoDataCallback {
    void onRecieve(String devId, MsgType type, AvData data);
}
