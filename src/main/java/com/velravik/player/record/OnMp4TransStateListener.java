package com.velravik.player.record;

/**
 * Progress of saving a cloud record as an MP4 file.
 */
public interface OnMp4TransStateListener {
    void onMp4TransStarted();

    void onMp4TransProcessing(int progress);

    void onMp4TransFinished(String filePath);

    /** The cloud playback failed; filePath may hold no valid file. */
    void onMp4TransFailed(String filePath);
}
