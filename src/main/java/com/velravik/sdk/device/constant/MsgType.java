package com.velravik.sdk.device.constant;

/**
 * Kind of message the native layer delivers with a data callback.
 */
public enum MsgType {
    video_stream,
    audio_stream,
    dana_data
}
