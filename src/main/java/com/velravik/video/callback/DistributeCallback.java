package com.velravik.video.callback;

import com.velravik.sdk.device.bean.AvData;

/**
 * Receives the encoded frames of a device for decoding, until released.
 */
public interface DistributeCallback {
    void onDistributeAvData(String deviceId, AvData data);

    void release();
}
