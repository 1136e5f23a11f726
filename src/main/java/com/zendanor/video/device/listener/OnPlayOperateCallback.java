package com.zendanor.video.device.listener;

import com.velravik.sdk.device.constant.FlipType;

/**
 * Results of device settings read while playing.
 */
public interface OnPlayOperateCallback {
    void onFlipType(FlipType flipType);
}
