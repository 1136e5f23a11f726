package com.velravik.sdk.device;

import android.app.Application;

import com.velravik.camera.stub.StandInCamera;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.callback.OnConnectionStatusCallback;
import com.velravik.sdk.device.callback.data.OnAudioDataCallback;
import com.velravik.sdk.device.callback.data.OnVideoDataCallback;
import com.velravik.sdk.device.bean.AvData;
import com.velravik.sdk.device.constant.AlarmLevel;
import com.velravik.sdk.device.constant.AuthType;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DataCode;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.constant.MsgType;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.SetAlarmRequest;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.device.util.AuthDevFailureInterceptor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The device command layer (SdkManager, Command, RxHelper, the dispatchers) against the stand-in
 * camera.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCommandTest {
    private static final String DEVICE = "cam-1";
    private Application app;
    private StandInCamera camera;
    private Command command;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The context is set before the camera is added and the command object is fetched, since
        // both go through the shared SdkManager.
        SdkManager.get().setContext(app);
        camera = StandInCamera.add(DEVICE);
        command = SdkManager.get().command();
    }

    @After
    public void tearDown() {
        // The interceptor lives on the shared SdkManager, so leaving one installed would change
        // how auth failures behave in later tests.
        SdkManager.get().setAuthDevFailureInterceptor(null);
        StandInCamera.reset();
    }

    /**
     * Every command here takes a descriptor built the same way: an IPC device with normal live
     * type reached by the video connect way. Only the device id varies.
     */
    private static CmdDeviceInfo info(String deviceId) {
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.setDevice_id(deviceId);
        info.setDevice_type(DeviceType.IPC);
        info.setLive_type(LiveType.NORMAL);
        info.setConnectWay(ConnectWay.VIDEO);
        return info;
    }

    /**
     * Reads the alarm levels of channel 1 by blocking on the observable. single() throws if the
     * command emits no item or more than one, so a failed command fails the test here.
     */
    private GetAlarmResponse getAlarm() {
        GetAlarmRequest request = new GetAlarmRequest();
        request.setCh_no(1);
        return command.getAlarm(info(DEVICE), request).toBlocking().single();
    }

    /**
     * Waits up to 5 seconds for the command to end and returns its first error. If the command
     * succeeds or does not end in time, the error list is empty and get(0) throws, failing the
     * test.
     */
    private Throwable flipError(String deviceId) {
        GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(1);
        TestSubscriber<GetFlipResponse> subscriber = new TestSubscriber<>();
        command.getFlip(info(deviceId), request).subscribe(subscriber);
        subscriber.awaitTerminalEvent(5, TimeUnit.SECONDS);
        return subscriber.getOnErrorEvents().get(0);
    }

    /**
     * As the alarm settings screen does: read all levels, change one, send them all back.
     */
    @Test
    public void alarmLevelsSetAreReadBack() {
        GetAlarmResponse before = getAlarm();
        SetAlarmRequest set = new SetAlarmRequest();
        set.setCh_no(1);
        set.setMotion_detection(AlarmLevel.High);
        // The request carries every level, so the opensound level is copied from the read; only
        // motion and person detection change.
        set.setOpensound_detection(before.getOpensound_detection());
        set.setHas_person_detection(true);
        set.setPerson_detection(AlarmLevel.Medium);
        // The set is blocked on before reading back, so the second read sees the stored levels.
        command.setAlarm(info(DEVICE), set).toBlocking().single();

        GetAlarmResponse after = getAlarm();
        assertEquals(AlarmLevel.High, after.getMotion_detection());
        assertEquals(AlarmLevel.Medium, after.getPerson_detection());
        assertEquals(before.getOpensound_detection(), after.getOpensound_detection());
    }

    @Test
    public void commandsToUnknownOrOfflineDevicesFailWithTheirCode() {
        Throwable unknown = flipError("no-such-camera");
        camera.setOnline(false);
        Throwable offline = flipError(DEVICE);

        assertTrue(unknown instanceof BaseCmdResponse);
        assertEquals(StandInCamera.CODE_TIMEOUT, ((BaseCmdResponse) unknown).getCode());
        assertEquals(StandInCamera.CODE_TIMEOUT, ((BaseCmdResponse) offline).getCode());
        assertTrue(offline.getMessage().contains("3001"));
    }

    @Test
    public void authFailureReAuthenticatesOnceAndRetries() {
        // The camera now accepts only the token "fresh", so the first alarm read fails
        // authentication until the interceptor puts that token in place.
        camera.requireToken("fresh");
        final AtomicInteger reAuths = new AtomicInteger();
        SdkManager.get().setAuthDevFailureInterceptor(new AuthDevFailureInterceptor() {
            @Override
            public boolean reAuth() {
                reAuths.incrementAndGet();
                // Installing a user with the token "fresh" is what lets the retried command pass;
                // returning true asks the layer to retry.
                SdkManager.get().setUser("user", "name", "fresh", AuthType.NORMAL, "", "", 0);
                return true;
            }
        });

        assertEquals(0, getAlarm().getCode());
        // Exactly one re-auth shows the command was retried once and then succeeded with code 0.
        assertEquals(1, reAuths.get());
    }

    @Test
    public void refusedReAuthFailsAndForcesLogout() throws InterruptedException {
        camera.requireToken("fresh");
        // The stale token makes the first attempt fail authentication for certain.
        SdkManager.get().setUser("user", "name", "stale", AuthType.NORMAL, "", "", 0);
        SdkManager.get().setAuthDevFailureInterceptor(new AuthDevFailureInterceptor() {
            @Override
            public boolean reAuth() {
                return false;
            }
        });

        // With the re-auth refused, the command fails with code 2 instead of being retried.
        assertEquals(2, ((BaseCmdResponse) flipError(DEVICE)).getCode());
        // The force-logout broadcast is sent asynchronously, so the loop polls the sent intents up
        // to 100 times, 20 ms apart, about 2 seconds in all.
        for (int i = 0; i < 100 && shadowOf(app).getBroadcastIntents().isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals("com.velravik.video.force_logout", shadowOf(app).getBroadcastIntents().get(0).getAction());
    }

    @Test
    public void liveVideoAndSoundReachTheDevicesCallbacks() throws InterruptedException {
        // Three deliveries of each stream are taken as proof that data is flowing.
        final CountDownLatch frames = new CountDownLatch(3);
        final CountDownLatch sound = new CountDownLatch(3);
        SdkManager.get().cbDispatcher().videoDispatcher().register(DEVICE, new OnVideoDataCallback() {
            @Override
            public void onRecieve(String devId, MsgType type, AvData data) {
                frames.countDown();
            }
        });
        SdkManager.get().cbDispatcher().audioDispatcher().register(DEVICE, new OnAudioDataCallback() {
            @Override
            public void onRecieve(String devId, MsgType type, AvData data) {
                // Audio counts only when it is PCM with a nonzero size, so empty or other-format
                // packets do not satisfy the latch.
                if (data.getData_code() == DataCode.PCM && data.getSize() > 0) {
                    sound.countDown();
                }
            }
        });
        StartVideoRequest video = new StartVideoRequest();
        video.setCh_no(1);
        command.startVideo(info(DEVICE), video).toBlocking().single();
        StartAudioRequest audio = new StartAudioRequest();
        audio.setCh_no(1);
        command.startAudio(info(DEVICE), audio).toBlocking().single();

        // await returns false if the three counts are not reached within 5 seconds.
        assertTrue(frames.await(5, TimeUnit.SECONDS));
        assertTrue(sound.await(5, TimeUnit.SECONDS));
        // The dispatchers belong to the shared SdkManager, so callbacks left registered would keep
        // receiving data in later tests.
        SdkManager.get().cbDispatcher().videoDispatcher().unregisterAll(DEVICE);
        SdkManager.get().cbDispatcher().audioDispatcher().unregisterAll(DEVICE);
    }

    @Test
    public void connectionChangesReachTheDevicesCallback() {
        // A one-element array lets the anonymous callback write the status; -1 marks that no
        // change was delivered.
        final int[] status = {-1};
        SdkManager.get().cbDispatcher().connectionDispatcher().register(DEVICE, new OnConnectionStatusCallback() {
            @Override
            public int onChanged(String devId, int connStatus) {
                status[0] = connStatus;
                return 0;
            }
        });
        // The status is read right after setOnline with no waiting, so the change must reach the
        // callback during this call.
        camera.setOnline(false);
        // The callback is unregistered before the assert; the value it captured stays in the
        // array.
        SdkManager.get().cbDispatcher().connectionDispatcher().unregister(DEVICE);

        // Going offline is expected to be reported as status 0.
        assertEquals(0, status[0]);
    }
}
