package com.velravik.video.jni;

import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.callback.OnCloudRecordPlayedTimeCallback;

/**
 * Binding to the native cloud-record player. The downloaded record bytes are written in with
 * writeDataBytes; the native side demuxes them and hands the raw video frames and the audio to
 * the receivers given to playByVideoRaw, and reports the played time, the end and errors through
 * the listeners set here.
 */
public class CloudPlayback {
    static {
        System.loadLibrary("velravik_cloudplayback");
    }

    public interface AudioReceiver {
        void onReceiveAudio(byte[] data);
    }

    public interface VideoRawReceiver {
        void onReceive(int channel, int format, long timecode, boolean isKeyFrame, byte[] data);
    }

    public interface ErrorListener {
        void onError(CloudPlayback cloudPlayback);
    }

    /**
     * One encoded frame taken from a record.
     */
    public static class RecordFrameData {
        public int channel;
        public int format;
        public long timeStamp;
        public boolean isKeyFrame;
        public byte[] data;
    }

    private ErrorListener mErrorListener;
    private OnCloudRecordPlaybackStateListener mStateListener;
    private OnCloudRecordPlayedTimeCallback mPlayedTimeCallback;

    public void setOnErrorListener(ErrorListener listener) {
        mErrorListener = listener;
    }

    public void setOnPlaybackStateListener(OnCloudRecordPlaybackStateListener listener) {
        mStateListener = listener;
    }

    public void setOnCloudRecordPlaybackStateListener(OnCloudRecordPlaybackStateListener listener) {
        mStateListener = listener;
    }

    public void setOnCloudRecordPlayedTimeCallback(OnCloudRecordPlayedTimeCallback callback) {
        mPlayedTimeCallback = callback;
    }

    /** Called by the native player when it has played every frame written before the tail. */
    private void onNativePlaybackEnd() {
        if (mStateListener != null) {
            mStateListener.onPlaybackEnd();
        }
    }

    /** Called by the native player when the written data can't be played. */
    private void onNativeError() {
        if (mStateListener != null) {
            mStateListener.onPlaybackError();
        }
        if (mErrorListener != null) {
            mErrorListener.onError(this);
        }
    }

    /** Called by the native player with the time of the frame it hands out. */
    private void onNativePlayedTime(long timeStamp) {
        if (mPlayedTimeCallback != null) {
            mPlayedTimeCallback.onPlayedTime(timeStamp);
        }
    }

    /**
     * @param type the CloudRecordStorageType value of the data to come
     */
    public native int init(int type);

    public native void uninit();

    /**
     * Starts handing out frames. onlyKeyFrame skips every frame that is not a key frame.
     * Returns 0 on success.
     */
    public native int playByVideoRaw(boolean onlyKeyFrame, VideoRawReceiver videoReceiver, AudioReceiver audioReceiver);

    /**
     * Returns false when the native buffer is full; the caller writes the same bytes again.
     */
    public native boolean writeDataBytes(String fileName, int videoCodec, int audioCodec, byte[] data, int length, boolean isEndOfFile, boolean isEndOfWrite);

    public native void pause();

    public native void resume();

    public native void stop();
}
