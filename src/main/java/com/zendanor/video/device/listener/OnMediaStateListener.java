package com.zendanor.video.device.listener;

import com.velravik.player.listener.MediaState;

/**
 * State changes of a player's video, audio, talk, snapshot and recording.
 */
public interface OnMediaStateListener {
    void onVideoStateChange(String id, MediaState state);

    void onAudioStateChange(MediaState state);

    void onTalkStateChange(MediaState state);

    void onCaptureStateChange(MediaState state, String path);

    /** seconds counts the running recording; path is set when it ends. */
    void onRecordStateChange(MediaState state, int seconds, String path);
}
