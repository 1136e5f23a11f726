package com.zendanor.video.remote;

import com.garviza.video.plugin.c314.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.SpecialVideoActivity;
import com.garviza.video.plugin.c314.VoipCallActivity;
import com.garviza.video.plugin.c314.message.MessageNotifyActivity;
import com.google.gson.JsonObject;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;
import com.velravik.libanalytics.http.Constant;
import com.velravik.libanalytics.http.EventManager;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.zendanor.video.device.activity.AlarmRecordVideoActivity;
import com.zendanor.video.device.videotype.BaseVideoFragment;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.preauth.PreAuthStorageHelper;
import com.zendanor.video.preference.GlobalPrefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The host's calls into the plug-in through RemoteControlService's binder: each is relayed through
 * the Application's broadcasts, signs in through the host and the platform where it must, and
 * ends in a screen, a notification, a stored sign-in or an answer to the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class RemoteControlServiceTest {
    /**
     * Used as the camera's uuid on the platform, in the alarm payload and in the live screen's
     * intent.
     */
    private static final String CAMERA = "cam-1";

    /**
     * Appended from the callback and read by the test thread; the assertions compare its toString
     * form, for example "[failure -1001, failure -1002]".
     */
    private final List<String> answers = new CopyOnWriteArrayList<>();
    /**
     * Keeps only the code from each reply; the message and response text are dropped.
     */
    private final IRemoteControlCallback callback = new IRemoteControlCallback.Stub() {
        @Override
        public void onFailure(int errcode, String errMsg, String response) {
            answers.add("failure " + errcode);
        }

        @Override
        public void onSuccess(int errcode, String errMsg, String response) {
            answers.add("success " + errcode);
        }
    };
    /**
     * Set only by startPlatform, so tearDown stops it only when a test started it.
     */
    private PlatformStandIn platform;
    private PlatformStandIn.User owner;
    private PlatformStandIn.Camera camera;
    /**
     * Set only by openLiveScreen, so tearDown winds down a screen only when one was opened.
     */
    private ActivityController<SpecialVideoActivity> liveScreen;

    @After
    public void tearDown() {
        if (liveScreen != null) {
            // Runs the screen through pause, stop and destroy so it does not outlive the test.
            liveScreen.pause().stop().destroy();
        }
        if (platform != null) {
            platform.stop();
        }
        // COLLECT_URL is a static field, so it is blanked to keep one test's value from reaching
        // the next.
        Constant.COLLECT_URL = "";
    }

    private static IPluginRemoteControlInterface bindAsHost() {
        RemoteControlService service = Robolectric.setupService(RemoteControlService.class);
        // Within one process asInterface returns the service's own stub, so calls run on the test
        // thread. That is why the logout test can assert right after each call.
        return IPluginRemoteControlInterface.Stub.asInterface(service.onBind(new Intent()));
    }

    private static SharedPreferences preAuth() {
        return VelravikApplication.get().getSharedPreferences("Garviza_Pa_DZ01", Context.MODE_PRIVATE);
    }

    private void startPlatform() {
        platform = PlatformStandIn.start();
        owner = platform.addUser(HostRemoteControlService.hmsCode, "alice");
        camera = platform.addCamera(CAMERA, owner, "Door");
    }

    /** The camera's live screen, open and signed in with the camera's info, as the host's launch leaves it. */
    private SpecialVideoActivity openLiveScreen() {
        // Signs in with the camera's id and loads its plug-in device info as the main device,
        // blocking on each step. The live screen then opens with its session and device cache
        // already filled.
        AccountService.getService().produceAccessToken(1006, AccountType.HUAWEI, HostRemoteControlService.hmsCode, 0, 0,
                "app-id", "", "", CAMERA, "1.0.9.8", "100098", ThirdMode.CODE.getType()).toBlocking().single();
        PlugDevInfo info = new PlugDevInfo();
        info.setDevice_id(CAMERA);
        info.setMain_device(1);
        PlatformDeviceService.getInstance().getPlugDeviceInfo(1, 2, "", "app-id", "", Collections.singletonList(info))
                .toBlocking().single();
        VelravikApplication.get().setDeviceId(CAMERA);
        liveScreen = Robolectric.buildActivity(SpecialVideoActivity.class,
                new Intent(VelravikApplication.get(), SpecialVideoActivity.class).putExtra("uuid", CAMERA)).setup();
        return liveScreen.get();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        Screens.idleUntil(done, 6);
    }

    private static Intent awaitStartedScreen() throws InterruptedException {
        // A one-element array lets the lambda hand back the intent it found.
        // getNextStartedActivity consumes the intent, so it cannot be fetched a second time.
        final Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(VelravikApplication.get()).getNextStartedActivity()) != null);
        return started[0];
    }

    private JsonObject deleteEvent() {
        // Returns null until the analytics event arrives, so callers can poll on it.
        for (JsonObject event : platform.events) {
            if (event.has("cmd") && "deleteDevice".equals(event.get("cmd").getAsString())) {
                return event;
            }
        }
        return null;
    }

    private static String deleteHomeDevice(String vendorDeviceId) throws Exception {
        // deviceIds is a JSON array serialized to a string and nested inside the request, which is
        // the form the handler parses.
        return new JSONObject().put("functionName", "deleteHomeDevice").put("accessId", "access-1")
                .put("deviceIds", new JSONArray().put(new JSONObject().put("vendorDeviceId", vendorDeviceId)).toString()).toString();
    }

    private static String alarm(PlatformStandIn.Message message) throws Exception {
        // uuid is the plug-in's camera id and deviceId is the host's own id for it; the alarm test
        // checks that both reach the started screen. messageType and alarmId are sent as strings.
        return new JSONObject().put("functionName", "notifyPluginAlarmMessage").put("uuid", CAMERA)
                .put("messageType", String.valueOf(message.type)).put("alarmId", String.valueOf(message.id))
                .put("deviceId", "hw-cam-1").put("accessId", "access-1").put("sdkVersion", "1.0").put("mac", "02:00:00:00:03:14")
                .put("deviceName", "Door").put("deviceRoomName", "Hall").put("role", "owner").put("invoke_intent", "")
                .put("roomList", new JSONArray().put("Hall").toString()).toString();
    }

    private static String call() throws Exception {
        return new JSONObject().put("functionName", "voipCall").put("accessId", "access-1").put("devSn", "CAM-1")
                .put("devName", "Door").toString();
    }

    @Test
    public void accountLogoutClearsThePreAuthRecordAndTellsTheScreens() throws Exception {
        IPluginRemoteControlInterface plugin = bindAsHost();
        // Seeds a stored record directly, without any sign-in.
        PreAuthStorageHelper.getInstance().updatePreAuthInfo("ak@#,#@at@#,#@6@#,#@sk@#,#@trd@#,#@uid@#,#@name");

        // A data change other than logout leaves the record in place.
        plugin.call("{\"functionName\":\"deviceDataChanged\",\"deviceDataType\":\"deviceNameChanged\"}", callback);
        assertTrue(preAuth().contains("sd_ck"));

        // Logout deletes the record and ends with the logout broadcast to the screens.
        plugin.call("{\"functionName\":\"deviceDataChanged\",\"deviceDataType\":\"huaweiAccountLogout\"}", callback);
        assertFalse(preAuth().contains("sd_ck"));
        List<Intent> sent = shadowOf(VelravikApplication.get()).getBroadcastIntents();
        assertEquals(BaseVideoFragment.ACTION_HUAWEI_ACCOUNT_LOGOUT, sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void deleteHomeDeviceRefusesRequestsWithoutAVendorDevice() throws Exception {
        IPluginRemoteControlInterface plugin = bindAsHost();
        // An empty device list answers -1001 and an entry with an empty vendorDeviceId answers
        // -1002. Both are refused before any platform is needed.
        plugin.call("{\"functionName\":\"deleteHomeDevice\",\"accessId\":\"a\",\"deviceIds\":\"[]\"}", callback);
        plugin.call("{\"functionName\":\"deleteHomeDevice\",\"accessId\":\"a\","
                + "\"deviceIds\":\"[{\\\"vendorDeviceId\\\":\\\"\\\"}]\"}", callback);
        assertEquals("[failure -1001, failure -1002]", answers.toString());
    }

    @Test
    public void deleteHomeDeviceUnbindsTheOwnersCameraAndReportsIt() throws Exception {
        startPlatform();
        EventManager.getAppConfig().setApp_api(platform.baseUrl());

        bindAsHost().call(deleteHomeDevice(CAMERA), callback);
        // The answer and the analytics event arrive separately, so the test waits for both.
        idleUntil(() -> !answers.isEmpty() && deleteEvent() != null);

        assertEquals("[success 2000]", answers.toString());
        assertNull(camera.owner);
        assertEquals(CAMERA, deleteEvent().get("device_id").getAsString());
        assertTrue(deleteEvent().get("detail").getAsString().contains("deleteDevice   deviceId  :  " + CAMERA));
    }

    @Test
    public void deleteHomeDeviceKeepsAnotherOwnersCameraAndTellsWhichStepFailed() throws Exception {
        startPlatform();
        PlatformStandIn.User sharer = platform.addUser("sharer-code", "bob");
        camera.shares.put(sharer.id, "bob");
        // The host now signs in as bob, who only shares the camera. The first delete answers 2001
        // and leaves the owner in place. Making getHmsCode fail with -1 then makes the second
        // delete answer -1003, the sign-in step.
        HostRemoteControlService.hmsCode = "sharer-code";
        IPluginRemoteControlInterface plugin = bindAsHost();

        plugin.call(deleteHomeDevice(CAMERA), callback);
        idleUntil(() -> !answers.isEmpty());
        HostRemoteControlService.failWith("getHmsCode", -1);
        plugin.call(deleteHomeDevice(CAMERA), callback);
        idleUntil(() -> answers.size() > 1);

        assertEquals("[failure 2001, failure -1003]", answers.toString());
        // Neither attempt changes ownership or removes bob's share.
        assertEquals(owner, camera.owner);
        assertTrue(camera.shares.containsKey(sharer.id));
    }

    @Test
    public void alarmPushOpensTheLiveScreenOnItsMessage() throws Exception {
        startPlatform();
        // Sent at the current time, so the alarm is fresh.
        PlatformStandIn.Message motion = platform.addAlarmMessage(CAMERA, PushMsgType.MOTION, System.currentTimeMillis());

        bindAsHost().call(alarm(motion), callback);
        // With no screen open, the alarm opens the live screen carrying both ids. It sets
        // need_to_messageActivity to 1 and stores the WarningMessage with cloud marked not opened,
        // since this camera has no cloud expiry.
        Intent started = awaitStartedScreen();

        assertEquals(SpecialVideoActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CAMERA, started.getStringExtra(RemoteControlService.EXTRA_UUID));
        assertEquals("hw-cam-1", started.getStringExtra(RemoteControlService.EXTRA_DEVICE_ID));
        assertEquals(1, GlobalPrefs.getPreferences(VelravikApplication.get()).gettGlobalInt("need_to_messageActivity", 0));
        WarningMessage message = VelravikApplication.get().getWarningMessage();
        assertEquals(String.valueOf(motion.id), message.getPushMsg().getMsgId());
        assertFalse(message.isCloudOpened());
    }

    @Test
    public void alarmPushForTheOpenScreenOfACloudCameraIsHandedToThatScreen() throws Exception {
        startPlatform();
        // Cloud storage valid for one more day (86,400,000 ms).
        camera.cloudExpire = System.currentTimeMillis() + 24 * 3600 * 1000L;
        PlatformStandIn.Message motion = platform.addAlarmMessage(CAMERA, PushMsgType.MOTION, System.currentTimeMillis());
        // With the camera's live screen already open, the alarm instead starts
        // AlarmRecordVideoActivity with the PushMsg.
        openLiveScreen();

        bindAsHost().call(alarm(motion), callback);
        Intent clip = awaitStartedScreen();

        assertEquals(AlarmRecordVideoActivity.class.getName(), clip.getComponent().getClassName());
        assertEquals(String.valueOf(motion.id), ((PushMsg) clip.getSerializableExtra(AlarmRecordVideoActivity.EXTRA_PUSH_MSG)).getMsgId());
        // The read default is 1, so passing requires need_to_messageActivity to have been written
        // as 0.
        assertEquals(0, GlobalPrefs.getPreferences(VelravikApplication.get()).gettGlobalInt("need_to_messageActivity", 1));
    }

    @Test
    public void initCameraDeviceSignsInAheadOfTheScreen() throws Exception {
        startPlatform();

        // Signs in ahead of any screen. The wait ends once the record is written; the record then
        // verifies as alice's, and the accessId is kept as the AIDL token.
        bindAsHost().call(new JSONObject().put("functionName", "initCameraDevice").put("accessId", "access-1").toString(), callback);
        idleUntil(() -> preAuth().contains("sd_ck"));

        assertTrue(PreAuthStorageHelper.getInstance().verifyPreAuthInfo());
        assertEquals(owner.id, UserCache.getCache().getUser().getUserDecryptId());
        assertEquals("access-1", VelravikApplication.get().getAidlToken());
    }

    @Test
    public void incomingCallRingsWhileItIsFresh() throws Exception {
        startPlatform();
        // A call stamped now is fresh, so it rings VoipCallActivity without a history entry.
        camera.callTime = System.currentTimeMillis();

        bindAsHost().call(call(), callback);
        Intent started = awaitStartedScreen();

        assertEquals(VoipCallActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(CAMERA, started.getStringExtra(RemoteControlService.EXTRA_UUID));
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NO_HISTORY) != 0);
    }

    @Test
    public void answeredCallOnlyNotifiesAndAnOldUnansweredOneOpensTheMissedCalls() throws Exception {
        startPlatform();
        camera.callTime = System.currentTimeMillis();
        // An accepted call only posts notification 10 with the already-accepted text, and no
        // screen starts. Tapping the notification reaches HostRemoteControlService with the
        // camera's uuid in paramsJsonString.
        camera.callStatus = MsgStatus.ACCEPT.getStatus();
        IPluginRemoteControlInterface plugin = bindAsHost();
        NotificationManager notifications = (NotificationManager) VelravikApplication.get().getSystemService(Context.NOTIFICATION_SERVICE);

        plugin.call(call(), callback);
        idleUntil(() -> shadowOf(notifications).size() > 0);
        Notification accepted = shadowOf(notifications).getNotification(10);
        assertEquals(VelravikApplication.get().getString(R.string.notify_talk_already_accept), shadowOf(accepted).getContentText());
        Intent tap = shadowOf(accepted.contentIntent).getSavedIntent();
        assertEquals(HostRemoteControlService.class.getName(), tap.getComponent().getClassName());
        assertEquals(CAMERA, new JSONObject(tap.getStringExtra("paramsJsonString")).getString("uuid"));
        assertNull(shadowOf(VelravikApplication.get()).getNextStartedActivity());

        // A call 6 * 60 * 1000 = 360,000 ms old with no answer opens the message screen instead.
        camera.callTime = System.currentTimeMillis() - 6 * 60 * 1000L;
        camera.callStatus = MsgStatus.NO_ANSWER.getStatus();
        plugin.call(call(), callback);
        assertEquals(MessageNotifyActivity.class.getName(), awaitStartedScreen().getComponent().getClassName());
    }

    @Test
    public void revokedShareClosesTheOpenScreenAndForgetsTheConsent() throws Exception {
        startPlatform();
        // The consent list is one concatenated string, "cam-1cam-2". Revoking the share cuts out
        // cam-1 and leaves "cam-2".
        GlobalPrefs.getPreferences(VelravikApplication.get()).putString("term_share_agreed_device", CAMERA + "cam-2");
        final SpecialVideoActivity screen = openLiveScreen();

        bindAsHost().call(new JSONObject().put("functionName", "deleteShareDevice")
                .put("deviceIds", new JSONArray().put(new JSONObject().put("deviceId", CAMERA)).toString()).toString(), callback);
        // Revoking the share finishes the open screen and shows the delete-by-owner toast.
        idleUntil(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals("cam-2", GlobalPrefs.getPreferences(VelravikApplication.get()).getString("term_share_agreed_device", ""));
        assertEquals(VelravikApplication.get().getString(R.string.delete_by_owner), ShadowToast.getTextOfLatestToast());
    }
}
