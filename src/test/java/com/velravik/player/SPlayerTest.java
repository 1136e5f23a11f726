package com.velravik.player;

import com.garviza.video.plugin.c314.Screens;
import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.velravik.camera.stub.StandInCamera;
import com.velravik.player.content.UniqueId;
import com.velravik.player.entity.CloudRecordDevice;
import com.velravik.player.listener.MediaState;
import com.velravik.player.listener.OnConnectListener;
import com.velravik.player.listener.OnMediaStateChangedListener;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.SdkBuilder;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.SdkManager;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.platform.entity.cloud.CloudRecordPlayInfo;
import com.velravik.sdk.platform.entity.cloud.SignInfo;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.utils.ContextUtil;
import com.velravik.video.controller.DevicePlayHelper;
import com.velravik.video.controller.TrafficMonitorHelper;
import com.velravik.video.stub.StandInMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live player (SPlayer, its ContentController and VideoController, DevicePlayHelper and the
 * decoder) against the stand-in camera.
 */
@RunWith(RobolectricTestRunner.class)
public class SPlayerTest {
    private static final String DEVICE = "cam-live";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final UniqueId id = new UniqueId.DeviceId(DEVICE);
    /**
     * The id released in tearDown; the cloud test swaps in its own id so the right stream is
     * stopped.
     */
    private UniqueId playing = id;
    private Device device;
    /**
     * Copy-on-write because state changes arrive from player threads while the test thread reads
     * them.
     */
    private final List<MediaState> video = new CopyOnWriteArrayList<>();
    private final List<MediaState> capture = new CopyOnWriteArrayList<>();
    private final List<MediaState> record = new CopyOnWriteArrayList<>();
    private final List<MediaState> audio = new CopyOnWriteArrayList<>();
    private final List<MediaState> talk = new CopyOnWriteArrayList<>();
    private StandInCamera camera;
    private SPlayer player;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtil.get().setContext(app);
        Velravik.get().install(SdkBuilder.build(app));
        SdkManager.get().openSdk(app);
        camera = StandInCamera.add(DEVICE);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new SPlayer(activity);
        activity.setContentView(player, new ViewGroup.LayoutParams(640, 360));
        device = new Device();
        device.setDeviceId(DEVICE);
        device.setDeviceType(DeviceType.IPC);
        player.setSource(new ArrayList<>(Collections.singletonList(device)));
        player.bindScreen(ScreenType.One, true);
        player.setOnMediaStateChangedListener(new OnMediaStateChangedListener() {
            @Override
            public void onVideoStateChanged(UniqueId uniqueId, MediaState mediaState) {
                video.add(mediaState);
            }

            @Override
            public void onAudioStateChanged(UniqueId uniqueId, MediaState mediaState) {
                audio.add(mediaState);
            }

            @Override
            public void onCaptureStateChanged(UniqueId uniqueId, MediaState mediaState) {
                capture.add(mediaState);
            }

            @Override
            public void onTalkStateChanged(UniqueId uniqueId, MediaState mediaState) {
                talk.add(mediaState);
            }

            @Override
            public void onVideoRecordStateChanged(UniqueId uniqueId, MediaState mediaState) {
                record.add(mediaState);
            }
        });
    }

    @After
    public void tearDown() {
        player.release(playing, true);
        StandInCamera.reset();
        ShadowAudioRecord.clearSource();
        Velravik.get().destroy();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        Screens.idleUntil(condition, 10);
        // Re-checks after waiting so that a timeout fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    private void startLive() throws InterruptedException {
        player.startVideo(id);
        await(() -> video.contains(MediaState.RUNNING));
    }

    @Test
    public void liveStreamPlaysAndCountsTraffic() throws Exception {
        final List<String> traffic = new CopyOnWriteArrayList<>();
        startLive();
        // The first state reported is STARTING, ahead of the RUNNING that startLive waited for.
        assertEquals(MediaState.STARTING, video.get(0));

        DevicePlayHelper.getInstance().registTrafficMonitor(DEVICE, new TrafficMonitorHelper.OnTrafficMonitorListener() {
            @Override
            public void onTrafficChanged(String deviceId, String rate) {
                traffic.add(rate);
            }
        });
        // Half a second of real time lets stream data flow. One second of main looper time then
        // fires exactly one traffic report, a rate string such as "12.5KB/s" that must parse to
        // more than zero.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        DevicePlayHelper.getInstance().unregistTrafficMonitor(DEVICE);
        assertEquals(1, traffic.size());
        assertTrue(traffic.get(0), Float.parseFloat(traffic.get(0).replace("KB/s", "")) > 0);
    }

    @Test
    public void snapshotWritesTheFrameToItsPath() throws Exception {
        startLive();
        // The shots folder does not exist in the fresh temporary folder, so capture must create
        // it.
        File snapshot = new File(folder.getRoot(), "shots/snap.jpg");

        player.capture(id, snapshot.getPath(), false, false);

        assertTrue(snapshot.length() > 0);
        // Checked right after the call with no wait, so capture has made its STARTED and then IDLE
        // reports before returning.
        assertEquals(java.util.Arrays.asList(MediaState.STARTED, MediaState.IDLE), capture);
    }

    @Test
    public void recordingWritesAnMp4File() throws Exception {
        startLive();
        File mp4 = new File(folder.getRoot(), "records/clip.mp4");

        player.videoRecord(id, mp4.getPath());
        // Records 400 ms of the live stream.
        Thread.sleep(400);
        player.stopVideoRecord(id);

        assertTrue(record.contains(MediaState.STARTED));
        assertEquals(MediaState.IDLE, record.get(record.size() - 1));
        // Each MP4 box starts with a 4-byte size followed by its type. Here ftyp is at offset 4,
        // mdat's size at 24 and its type at 28, so ftyp takes 24 bytes and mdat runs to the end of
        // the file.
        byte[] header = new byte[32];
        try (RandomAccessFile in = new RandomAccessFile(mp4, "r")) {
            in.readFully(header);
            assertEquals("ftyp", new String(header, 4, 4, "US-ASCII"));
            assertEquals("mdat", new String(header, 28, 4, "US-ASCII"));
            assertEquals(in.length() - 24, java.nio.ByteBuffer.wrap(header, 24, 4).getInt());
            // The file must hold more than the two box headers plus 640 * 360 bytes.
            assertTrue(in.length() > 24 + 8 + 640 * 360);
        }
    }

    @Test
    public void timedOutStreamOffersRetryThatRestartsIt() throws Exception {
        final List<Integer> retries = new ArrayList<>();
        player.setOnConnectListener(new OnConnectListener() {
            @Override
            public void onTimeout(int index) {
            }

            @Override
            public void onRetry(int index) {
                retries.add(index);
            }
        });
        // An offline camera makes the start time out, and the timeout takes at least one second.
        camera.setOnline(false);
        long start = System.currentTimeMillis();

        player.startVideo(id);
        await(() -> video.contains(MediaState.START_FAIL));
        assertTrue(System.currentTimeMillis() - start >= 1000);
        // Idles so the retry button's visibility change, posted to the main thread, is applied.
        shadowOf(Looper.getMainLooper()).idle();
        View retry = player.findViewById(com.velravik.player.R.id.retry_button);
        assertEquals(View.VISIBLE, retry.getVisibility());

        camera.setOnline(true);
        // Cleared so the wait below sees only the RUNNING of the retried start.
        video.clear();
        retry.performClick();
        await(() -> video.contains(MediaState.RUNNING));
        // onRetry fires once, for index 0.
        assertEquals(Collections.singletonList(0), retries);
    }

    @Test
    public void cloudRecordPlaysUntilItsEnd() throws Exception {
        final byte[] record = StandInMedia.cloudRecord(320, 180, 30, 1000);
        MockWebServer storage = new MockWebServer();
        storage.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Serves the RANGE header as partial content, cutting back an end past the record.
                // For example, bytes=0-9999 on a 6000-byte record returns bytes 0 to 5999.
                String[] range = request.getHeader("RANGE").substring("bytes=".length()).split("-");
                int begin = Integer.parseInt(range[0]);
                int end = Math.min(Integer.parseInt(range[1]), record.length - 1);
                return new MockResponse().setResponseCode(206).setBody(new Buffer().write(record, begin, end - begin + 1));
            }
        });
        storage.start();
        CloudRecordPlayInfo info = new CloudRecordPlayInfo();
        info.setId(DEVICE + "_1000");
        info.setType(1);
        info.setSpeed(1);
        // The size is set on both the play info and its SignInfo to the record's real length.
        info.setSize(record.length);
        info.setPath(storage.url("/rec/00000001").toString());
        SignInfo sign = new SignInfo();
        sign.setSize(record.length);
        info.setSignInfo(sign);
        player.setSource(new CloudRecordDevice(device, new ArrayList<>(Collections.singletonList(info))));
        // Tracks the cloud id so tearDown releases this stream and not the live one.
        playing = new UniqueId.CloudId(info.getId());

        player.startVideo(playing);

        await(() -> video.contains(MediaState.END));
        // Playback must have reached RUNNING at some point rather than going straight to END.
        assertTrue(video.indexOf(MediaState.RUNNING) >= 0);
        storage.shutdown();
    }

    @Test
    public void talkSendsTheMicrophoneToTheCamera() throws Exception {
        // Stands in for the microphone. Each read takes 10 ms and fills the whole requested size,
        // and it returns 0 if the reading thread is interrupted.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    return 0;
                }
                return sizeInShorts;
            }
        });
        startLive();

        player.startAudio(id);
        player.talk(id);
        await(() -> audio.contains(MediaState.RUNNING) && talk.contains(MediaState.RUNNING));
        // Talk only counts once the camera has actually received talk-back bytes.
        await(() -> camera.getTalkBackBytes() > 0);
        // After stopping, the last reported state of each stream must be IDLE.
        player.stopTalk(id, false, false);
        player.stopAudio(id, false, false);

        assertEquals(MediaState.IDLE, talk.get(talk.size() - 1));
        assertEquals(MediaState.IDLE, audio.get(audio.size() - 1));
    }
}
