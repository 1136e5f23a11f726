/*
 * Plays PCM audio on a dedicated thread: run takes short buffers from a SyncQueue, writes each to
 * the AudioTrack unless muted, then hands it back through consumerPut. startWork raises the
 * running flag before starting the thread; stopWork clears it and waits for run to finish, stop
 * and release the track.
 */
package com.fenvaren.ddp;

import android.media.AudioTrack;
import android.os.Process;
import android.util.Log;

public class AudioTrackThread extends Thread {
    private AudioTrack mAudioTrack;
    private volatile boolean mRunning;
    private volatile boolean mIsMute;
    private SyncQueue<short[]> mQueue;

    public AudioTrackThread(AudioTrack track, SyncQueue<short[]> queue) {
        mAudioTrack = track;
        mQueue = queue;
    }

    public void startWork() {
        // Set before start so the loop sees true on its first check.
        mRunning = true;
        start();
    }

    public void stopWork() {
        mRunning = false;
        try {
            // Blocks until run has left its loop and released the track.
            join();
        } catch (InterruptedException e) {
            // nop
        }
    }

    public void setMute(boolean isMute) {
        mIsMute = isMute;
    }

    /**
     * Writes straight to the track on the caller's thread, bypassing the queue.
     */
    public void play(byte[] data) {
        mAudioTrack.write(data, 0, data.length);
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);

        while (mRunning) {
            short[] pcm = mQueue.consumerGet(50L);
            // On null the loop goes back and rechecks mRunning, so a stop request is noticed even
            // with no data.
            if (pcm == null) {
                continue;
            }

            if(mIsMute) {
                // Muted buffers are returned unplayed.
                mQueue.consumerPut(pcm);
                continue;
            }

            Log.e("AudioTrackThread", "  buffer = " + pcm);

            mAudioTrack.write(pcm, 0, pcm.length);
            mQueue.consumerPut(pcm);// return it for consumer to use

        }

        // Runs once mRunning is false, on this thread, so the track is released after its last
        // write.
        mAudioTrack.stop();
        Log.e("AudioTrackThread", "  mAudioTrack.release(); before");
        mAudioTrack.release();
        mAudioTrack = null;
        Log.e("AudioTrackThread", "  mAudioTrack.release(); after");
    }
}
