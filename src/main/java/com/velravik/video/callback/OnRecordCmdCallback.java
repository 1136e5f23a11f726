package com.velravik.video.callback;

import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.MsgType;

/**
 * Starts and stops recording a decoded stream to a file, and takes the stream's audio meanwhile.
 */
public interface OnRecordCmdCallback {
    void onStartRecord(String filePath, int fps, int speed);

    void onStopRecord();

    void onAudioDataReceive(String deviceId, MsgType type, AvData data);
}
