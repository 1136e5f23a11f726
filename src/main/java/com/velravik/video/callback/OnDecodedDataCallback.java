package com.velravik.video.callback;

import java.nio.ByteBuffer;

/**
 * A decoded picture of one channel, in the decoder's output format (RGBA for type 2).
 */
public interface OnDecodedDataCallback {
    void onDecodedData(int channelNo, long timeStamp, int intoType, int outType, ByteBuffer data, int width, int height);
}
