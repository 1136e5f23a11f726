package com.velravik.video.stub;

import com.velravik.video.jni.CloudPlayback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;

/**
 * Stand-in for the native cloud-record player behind CloudPlayback. It demuxes records written in
 * StandInMedia's cloud format as they arrive and hands each video frame and audio block to the
 * receivers at once, without pacing; the end of the written data ends the playback.
 */
@Implements(CloudPlayback.class)
public class ShadowCloudPlayback {
    private static final int HEADER = 14;

    @RealObject
    private CloudPlayback mRealObject;
    private final ByteArrayOutputStream mPending = new ByteArrayOutputStream();
    private CloudPlayback.VideoRawReceiver mVideoReceiver;
    private CloudPlayback.AudioReceiver mAudioReceiver;
    private boolean mOnlyKeyFrame;
    private boolean mPlaying;

    @Implementation
    protected synchronized int init(int type) {
        mPending.reset();
        mPlaying = false;
        return 0;
    }

    @Implementation
    protected synchronized void uninit() {
        mPending.reset();
        mPlaying = false;
    }

    @Implementation
    protected synchronized int playByVideoRaw(boolean onlyKeyFrame, CloudPlayback.VideoRawReceiver videoReceiver, CloudPlayback.AudioReceiver audioReceiver) {
        mOnlyKeyFrame = onlyKeyFrame;
        mVideoReceiver = videoReceiver;
        mAudioReceiver = audioReceiver;
        mPlaying = true;
        return 0;
    }

    /**
     * isEndOfWrite comes with a one-byte end marker, which is not data.
     */
    @Implementation
    protected boolean writeDataBytes(String fileName, int videoCodec, int audioCodec, byte[] data, int length,
                                     boolean isEndOfFile, boolean isEndOfWrite) {
        synchronized (this) {
            if (!mPlaying) {
                return true;
            }
            if (!isEndOfWrite) {
                mPending.write(data, 0, length);
            }
        }
        deliver(videoCodec);
        if (isEndOfWrite) {
            ReflectionHelpers.callInstanceMethod(mRealObject, "onNativePlaybackEnd");
        }
        return true;
    }

    private void deliver(int videoCodec) {
        while (true) {
            byte[] payload;
            byte kind;
            boolean key;
            long time;
            synchronized (this) {
                byte[] pending = mPending.toByteArray();
                if (!mPlaying || pending.length < HEADER) {
                    return;
                }
                ByteBuffer header = ByteBuffer.wrap(pending);
                kind = header.get();
                key = header.get() == 1;
                time = header.getLong();
                int size = header.getInt();
                if (pending.length < HEADER + size) {
                    return;
                }
                payload = new byte[size];
                System.arraycopy(pending, HEADER, payload, 0, size);
                mPending.reset();
                mPending.write(pending, HEADER + size, pending.length - HEADER - size);
            }
            if (kind == 'V' && (key || !mOnlyKeyFrame)) {
                ReflectionHelpers.callInstanceMethod(mRealObject, "onNativePlayedTime",
                        ReflectionHelpers.ClassParameter.from(long.class, time));
                mVideoReceiver.onReceive(1, videoCodec, time, key, payload);
            } else if (kind == 'A' && mAudioReceiver != null) {
                mAudioReceiver.onReceiveAudio(payload);
            }
        }
    }

    @Implementation
    protected void pause() {
    }

    @Implementation
    protected void resume() {
    }

    @Implementation
    protected synchronized void stop() {
        mPlaying = false;
        mPending.reset();
    }
}
