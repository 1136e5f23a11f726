package com.velravik.player.content;

/**
 * Receives each block of microphone PCM read while talking.
 */
public interface RecordCallback {
    void onRead(byte[] data, int length);
}
