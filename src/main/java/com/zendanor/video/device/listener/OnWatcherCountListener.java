package com.zendanor.video.device.listener;

/**
 * How many users watch the device and who they are.
 */
public interface OnWatcherCountListener {
    void onWatcherCountChange(int count, String[] userIds);
}
