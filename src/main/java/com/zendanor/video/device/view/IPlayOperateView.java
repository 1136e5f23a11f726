package com.zendanor.video.device.view;

import com.velravik.sdk.device.constant.FlipType;

/**
 * The player's states told step by step, as the live screens show them on their buttons.
 */
public interface IPlayOperateView extends ICloudSdPlayView {
    void showVideoPlayRunning();

    void showVideoPlayFailed();

    void showAudioStart();

    void showAudioing();

    void showAudioStop();

    void showAudioStartFailed(String msg);

    void showAudioStopFailed(String msg);

    void showTalkStart();

    void showTalking();

    void showTalkStop();

    void showTalkStartFailed(String msg);

    void showTalkStopFailed(String msg);

    void showTalkAlready(String msg);

    void showRecording(String time, String filePath);

    void showRecordStop(String time, String filePath);

    void showFlipType(FlipType type);
}
