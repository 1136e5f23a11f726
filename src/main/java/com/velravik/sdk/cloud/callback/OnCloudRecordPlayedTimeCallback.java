package com.velravik.sdk.cloud.callback;

/**
 * The time of each frame a cloud record playback hands out.
 */
public interface OnCloudRecordPlayedTimeCallback {
    void onPlayedTime(long timeStamp);
}
