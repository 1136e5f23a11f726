package com.velravik.video.stub;

import com.velravik.video.jni.CloudPlayback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the native cloud-record player behind CloudPlayback. It demuxes records written in
 * StandInMedia's cloud format and, on a thread of its own, hands each video frame and audio block
 * to the receivers at the pace of their time stamps, as a player does. It holds about a second of
 * data ahead (writeDataBytes answers false while full, and the writer tries again); once the data
 * written before the end marker has played, the playback ends.
 */
@Implements(CloudPlayback.class)
public class ShadowCloudPlayback {
    private static final int HEADER = 14;
    private static final int BUFFER = 32 * 1024;
    private static final long MAX_GAP = 1000;
    /** The players that have played in this process. */
    private static final Set<ShadowCloudPlayback> PLAYERS = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    @RealObject
    private CloudPlayback mRealObject;
    private final ByteArrayOutputStream mPending = new ByteArrayOutputStream();
    private CloudPlayback.VideoRawReceiver mVideoReceiver;
    private CloudPlayback.AudioReceiver mAudioReceiver;
    private boolean mOnlyKeyFrame;
    private boolean mEnded;
    private int mVideoCodec;
    /** Counts the plays; a play thread runs while its number is the current one. */
    private int mSession;

    @Implementation
    protected synchronized int init(int type) {
        reset();
        return 0;
    }

    @Implementation
    protected synchronized void uninit() {
        reset();
    }

    /** Ends every play, as the end of the process that plays them does. */
    public static void endAll() {
        ShadowCloudPlayback[] players;
        synchronized (PLAYERS) {
            players = PLAYERS.toArray(new ShadowCloudPlayback[0]);
            PLAYERS.clear();
        }
        for (ShadowCloudPlayback player : players) {
            synchronized (player) {
                player.reset();
            }
        }
    }

    private void reset() {
        mSession++;
        mPending.reset();
        mEnded = false;
        notifyAll();
    }

    @Implementation
    protected synchronized int playByVideoRaw(boolean onlyKeyFrame, CloudPlayback.VideoRawReceiver videoReceiver, CloudPlayback.AudioReceiver audioReceiver) {
        mOnlyKeyFrame = onlyKeyFrame;
        mVideoReceiver = videoReceiver;
        mAudioReceiver = audioReceiver;
        final int session = ++mSession;
        PLAYERS.add(this);
        Thread player = new Thread(new Runnable() {
            @Override
            public void run() {
                play(session);
            }
        }, "stand-in cloud playback");
        player.setDaemon(true);
        player.start();
        return 0;
    }

    /**
     * isEndOfWrite comes with a one-byte end marker, which is not data.
     */
    @Implementation
    protected synchronized boolean writeDataBytes(String fileName, int videoCodec, int audioCodec, byte[] data, int length,
                                                  boolean isEndOfFile, boolean isEndOfWrite) {
        if (isEndOfWrite) {
            mEnded = true;
        } else if (mPending.size() >= BUFFER) {
            return false;
        } else {
            mVideoCodec = videoCodec;
            mPending.write(data, 0, length);
        }
        notifyAll();
        return true;
    }

    private void play(int session) {
        long due = System.currentTimeMillis();
        long last = -1;
        while (true) {
            byte[] payload;
            byte kind;
            boolean key;
            long time;
            int videoCodec;
            synchronized (this) {
                byte[] pending = mPending.toByteArray();
                ByteBuffer header = ByteBuffer.wrap(pending);
                while (session == mSession && !mEnded
                        && (pending.length < HEADER || pending.length < HEADER + header.getInt(10))) {
                    waitQuietly(0);
                    pending = mPending.toByteArray();
                    header = ByteBuffer.wrap(pending);
                }
                if (session != mSession) {
                    return;
                }
                if (pending.length < HEADER || pending.length < HEADER + header.getInt(10)) {
                    break;
                }
                kind = header.get();
                key = header.get() == 1;
                time = header.getLong();
                int size = header.getInt();
                payload = new byte[size];
                System.arraycopy(pending, HEADER, payload, 0, size);
                mPending.reset();
                mPending.write(pending, HEADER + size, pending.length - HEADER - size);
                videoCodec = mVideoCodec;
                notifyAll();
                if (kind == 'V') {
                    due += last < 0 ? 0 : Math.max(0, Math.min(MAX_GAP, time - last));
                    last = time;
                    for (long left = due - System.currentTimeMillis(); left > 0 && session == mSession; left = due - System.currentTimeMillis()) {
                        waitQuietly(left);
                    }
                    if (session != mSession) {
                        return;
                    }
                }
            }
            if (kind == 'V' && (key || !mOnlyKeyFrame)) {
                ReflectionHelpers.callInstanceMethod(mRealObject, "onNativePlayedTime",
                        ReflectionHelpers.ClassParameter.from(long.class, time));
                mVideoReceiver.onReceive(1, videoCodec, time, key, payload);
            } else if (kind == 'A' && mAudioReceiver != null) {
                mAudioReceiver.onReceiveAudio(payload);
            }
        }
        ReflectionHelpers.callInstanceMethod(mRealObject, "onNativePlaybackEnd");
    }

    private void waitQuietly(long millis) {
        try {
            wait(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            mSession++;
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
        reset();
    }
}
