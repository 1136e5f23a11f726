/*
 * Holds one process-wide instance. It owns the playback AudioTrack and its AudioTrackThread, the
 * capture AudioRecord and its AudioRecordThread, and a static SyncQueue of 80-sample short buffers
 * shared with playback. The constructor fills that queue before any track exists, startAudioTrack
 * hands it to the playback thread, and stopAudioTrack resets it. A stored mute flag outlives each
 * playback thread and is applied to the next one. setSilence instead changes the volume of
 * whichever AudioTrack was built last.
 */
package com.fenvaren.ddp;

import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Build;

import com.velravik.player.Utils;
import com.velravik.player.content.RecordCallback;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.LogUtil;

public class AudioControlManager {

    private static AudioControlManager sManager;
    /**
     * Static, yet created in the private constructor; getQueue and every playback thread share
     * this one instance.
     */
    private static SyncQueue<short[]> sQueue;

    private AudioTrack mAudioTrack;
    private static final int QUEUE_SIZE = 30;

    private AudioTrackThread mAudioTrackThread;

    private AudioRecord mAudioRecord;

    private AudioRecordThread mAudioRecordThread;

    /**
     * Mute state is kept here so that a thread built later by startAudioTrack starts with the same
     * setting.
     */
    private boolean mIsMute;

    private AudioControlManager() {
        sQueue = new SyncQueue<>(QUEUE_SIZE);
        // Puts 30 empty buffers of 80 shorts into the queue through consumerPut, so the queue
        // already holds QUEUE_SIZE buffers before playback begins.
        for (int i = 0; i < QUEUE_SIZE; i++) {
            short[] buffer = new short[80];
            sQueue.consumerPut(buffer);
        }
    }

    static {
        // Built when the class loads, so get never returns null.
        sManager = new AudioControlManager();
    }

    public static AudioControlManager get() {
        return sManager;
    }

    public AudioTrackThread getThread() {
        return mAudioTrackThread;
    }
    //audioTrack
    public void startAudioTrack(int sampleRateInHz, int channelConfig, int audioFormat) {
        // A second call while a thread exists and has not been interrupted does nothing, which
        // keeps a single playback thread.
        if (mAudioTrackThread != null) {
            if (!mAudioTrackThread.isInterrupted()){
                return;
            }
        }
        LogUtil.e("zzq", "startAudioTrack  sampleRateInHz : "+sampleRateInHz);
        // The platform minimum for these parameters is used as-is as the streaming buffer size.
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);

        // When the Utils check is true the track uses the music stream; every other device plays
        // on the voice-call stream.
        if(Utils.isMeiBlueNote6()){
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC,
                    sampleRateInHz,
                    channelConfig,      //音频的声道
                    audioFormat, //音频存取的格式
                    minBufferSize,
                    AudioTrack.MODE_STREAM);
        }else {
            mAudioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL,
                    sampleRateInHz,
                    channelConfig,      //音频的声道
                    audioFormat, //音频存取的格式
                    minBufferSize,
                    AudioTrack.MODE_STREAM);
        }

        // On a failed init the track is released, mAudioTrack is left null and the exception
        // propagates to the caller; the earlier thread reference is not touched.
        if (mAudioTrack.getState() != AudioTrack.STATE_INITIALIZED) {
            mAudioTrack.release();
            mAudioTrack = null;
            throw new IllegalStateException("uninitialized AudioTrack.");
        }
        mAudioTrackThread = new AudioTrackThread(mAudioTrack, sQueue);
        // The stored mute flag is copied before play and startWork, so the new thread has the
        // current setting before it starts working.
        mAudioTrackThread.setMute(mIsMute);
        mAudioTrack.play();
        mAudioTrackThread.startWork();
    }

    public void stopAudioTrack() {
        if (mAudioTrackThread != null) {
            mAudioTrackThread.stopWork();
            mAudioTrackThread = null;
        }
        // The queue is reset even when no thread was running.
        sQueue.reset();
    }

    public void setMute(boolean isMute) {
        mIsMute = isMute;
        if (mAudioTrackThread != null) {
            mAudioTrackThread.setMute(isMute);
        }
    }

    //audioRecord
    public void startAudioRecord(Device device, int sampleRateInHz, int channelConfig, int audioFormat) {
        if (mAudioRecordThread != null){
            if(mAudioRecordThread.isAlive() && !mAudioRecordThread.isInterrupted()){
                return;
            }
        }
        int recBufSize = AudioRecord.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat);
        // Uses twice the minimum size; getMinBufferSize reports errors as negative numbers, and
        // Math.max turns those into 0.
        recBufSize = Math.max(recBufSize * 2, 0);
        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRateInHz, channelConfig, audioFormat, recBufSize);
        // Unlike playback, a failed recorder init is released and the call returns quietly with no
        // thread started.
        if (mAudioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            mAudioRecord.release();
            mAudioRecord = null;
            return;
        }
        mAudioRecordThread = new AudioRecordThread(mAudioRecord);
        // The device is set before startWork because run copies the data code chosen in setDevice
        // into its packet header when it begins.
        mAudioRecordThread.setDevice(device);
        mAudioRecord.startRecording();
        mAudioRecordThread.startWork();
    }

    /**
     * stopWork joins the thread, so this blocks until the recording loop ends and the thread has
     * released the AudioRecord.
     */
    public void stopAudioRecord() {
        if (mAudioRecordThread != null) {
            mAudioRecordThread.stopWork();
            mAudioRecordThread = null;
        }
    }

    public void setRecordCallback(RecordCallback callback) {
        // Only the running thread gets the callback. A callback set before startAudioRecord is not
        // kept, and each new thread starts with none.
        if (mAudioRecordThread != null) {
            mAudioRecordThread.setRecordCallback(callback);
        }
    }

    public void setSilence(boolean isSilence) {
        if (mAudioTrack != null) {
            // Silence sets volume 0, otherwise the maximum; mIsMute and the playback thread's mute
            // are left unchanged.
            if (isSilence) {
                // setVolume exists from API 21; older versions set both stereo channels instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mAudioTrack.setVolume(0);
                } else {
                    mAudioTrack.setStereoVolume(0,0);
                }

            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mAudioTrack.setVolume(mAudioTrack.getMaxVolume());
                } else {
                    mAudioTrack.setStereoVolume(mAudioTrack.getMaxVolume(),mAudioTrack.getMaxVolume());
                }
            }
        }
    }

    public SyncQueue<short[]> getQueue() {
        return sQueue;
    }
}
