package com.velravik.player.listener;

/**
 * Told when the stream of a screen times out, and when the user asks that screen to retry.
 */
public interface OnConnectListener {
    void onTimeout(int index);

    void onRetry(int index);
}
