package com.velravik.video.callback;

import java.nio.ByteBuffer;

/**
 * A decoded frame of a device, ready to render.
 */
public interface OnFigureOutFrameListener {
    void onFigureOutFrame(String deviceId, int channelNo, int encodeDataType, int renderDataType, ByteBuffer buffer, long timestamp, int width, int height);
}
