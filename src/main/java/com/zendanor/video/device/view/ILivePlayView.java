package com.zendanor.video.device.view;

import com.velravik.player.listener.MediaState;
import com.zendanor.video.base.mvp.IBaseView;

/**
 * What a player view is told by VideoPresenter: the state of the video, audio, talk, recording
 * and snapshots, the stream's data rate and who else watches.
 */
public interface ILivePlayView extends IBaseView {
    void showVideoState(String deviceId, MediaState state);

    void showAudioState(MediaState state);

    void showTalkState(MediaState state);

    /** recordTime is the running time as mm:ss; filePath is set once the recording ends. */
    void showRecordState(MediaState state, String recordTime, String filePath);

    void showCaptureSuccess(String filePath);

    void showCaptureState(MediaState state, String extra);

    void updateTrafficData(String data);

    void showTrafficView();

    void hideTrafficView();

    void showWatcherCountView(int watcherCount, String[] users);

    void hideWatcherCountView();
}
