/*
 * Drives CloudRecordPlayback with CloudRecordDownloadHelper in test mode, switched on before each
 * test and off after it. The video receiver ignores frames, so only return values and thread
 * behaviour are checked. Two tests use push messages that differ only in record path: one is
 * accepted and one is refused by both push entry points. The third plays a record, pauses it, and
 * has a writer thread hit the pause lock just as resume runs, to show the writer is not left
 * waiting.
 */
package com.velravik.sdk.cloud.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velravik.sdk.cloud.callback.OnCloudRecordPlaybackStateListener;
import com.velravik.sdk.cloud.download.CloudRecordDownloadHelper;
import com.velravik.sdk.platform.constant.cloud.CloudRecordStorageType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.service.LocalPlatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * Cloud record playback on the native player stand-in, with the download helper in its test mode
 * (it fetches nothing): starting by a push message, and pausing the thread that writes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.velravik.sdk.device"})
public class CloudRecordPlaybackTest {

    @Rule
    public final LocalPlatform platform = new LocalPlatform();

    private final CloudRecordPlayback playback = new CloudRecordPlayback();

    private final CloudRecordPlayback.RawLiveVideoReceiver video = new CloudRecordPlayback.RawLiveVideoReceiver() {
        @Override
        public void onReceive(int channel, int format, long timecode, boolean iskeyframe, byte[] data) {
        }

        @Override
        public void onReceiveEnd(OnCloudRecordPlaybackStateListener stopListener) {
        }
    };

    @Before
    public void downloadNothing() {
        CloudRecordDownloadHelper.setTest(true);
    }

    @After
    public void stop() {
        // Stops playback before leaving test mode so no playback outlives it.
        playback.stop();
        CloudRecordDownloadHelper.setTest(false);
    }

    @Test
    public void pushMessageOfAContinuousRecordStartsPlaying() {
        PushMsg msg = new PushMsg();
        msg.setDeviceId("dev1");
        msg.setRecordTimeLen(60);
        // This path is the only thing that differs from the refused message in the next test.
        msg.setRecordPath("ab12.cd/x/y.mp4");

        assertTrue(playback.playVideoRawByPushMsg(CloudRecordStorageType.FILE_STORAGE, msg, video, data -> { }, null));
    }

    @Test
    public void pushMessageOfAnEventRecordWithoutABucketIsRefused() {
        PushMsg msg = new PushMsg();
        msg.setDeviceId("dev1");
        msg.setRecordTimeLen(60);
        msg.setRecordPath("clips/y.mp4");

        assertFalse(playback.playVideoToCatchPicByPushMsg(CloudRecordStorageType.FILE_STORAGE, msg, video, null));
        assertFalse(playback.playVideoRawByPushMsg(CloudRecordStorageType.FILE_STORAGE, msg, video, data -> { }, null));
    }

    @Test
    public void resumeWakesAWriterThatSawThePauseJustBeforeItWaited() throws Exception {
        CloudRecordPlayInfo info = new CloudRecordPlayInfo();
        info.setId("dev1_1");
        info.setType(1);
        assertTrue(playback.playVideoRawByCloudRecordPlayInfo(CloudRecordStorageType.FILE_STORAGE, info, video, null, null));
        playback.pause();
        // The writer passes the playback's own uuid so its data is taken as the current stream's.
        String uuid = ReflectionHelpers.getField(playback, "uuid");
        Thread writer = new Thread(() -> playback.writeDataBytes(uuid, "f", 0, 0, new byte[1], 1, false, false));
        // Holding the pause lock stops the writer between reading the pause flag and waiting.
        synchronized (ReflectionHelpers.getField(playback, "mPauseLock")) {
            // Resume is called while the writer sits blocked on the lock, and after the block
            // exits the writer must still see that resume.
            writer.start();
            // BLOCKED means the writer has reached the lock and is waiting to enter it.
            while (writer.getState() != Thread.State.BLOCKED) {
                Thread.sleep(5);
            }
            playback.resume();
        }

        // Two seconds is the limit; a writer still alive after that waited for a resume it had
        // already missed.
        writer.join(2000);
        assertFalse(writer.isAlive());
    }
}
