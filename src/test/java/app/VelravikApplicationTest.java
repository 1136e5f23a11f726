/*
 * Exercises the plug-in's Application under Robolectric in two process setups: with
 * HostProcessApplication it starts the SDK and registers its receivers, and with
 * VelravikApplication it does not. The network tests set a fake active connection, broadcast a
 * connectivity change and drain the main looper before checking results. The session tests share
 * signedInOnTheLiveScreen, then save an expired token so the next request is rejected and the
 * renewal through HostRemoteControlService runs. await bounds each Rx call, and stopPlatform
 * clears shared state after every test.
 */
package app;

import com.garviza.video.plugin.c314.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.huawei.smarthome.external.devicecontrol.SmarthomeManager2;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlManager;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.huawei.smarthome.plugin.communicate.ICallback;
import com.velravik.camera.stub.StandInCamera;
import com.velravik.libanalytics.http.EventManager;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.ConnectWay;
import com.velravik.sdk.device.constant.DeviceType;
import com.velravik.sdk.device.constant.LiveType;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;
import com.velravik.sdk.netstate.util.NetStateDetailUtil;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.service.v5.AccountService;
import com.velravik.sdk.platform.service.v5.MessageService;
import com.velravik.sdk.throwable.PlatformApiError;
import com.zendanor.video.preauth.PreAuthStorageHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.observers.TestSubscriber;

/**
 * The plug-in's Application: it starts only in the host's process, relays the host's calls and
 * the network's changes, and signs in again through the host when the platform or a camera
 * rejects the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class VelravikApplicationTest {
    private static final String CAMERA = "cam-1";
    private PlatformStandIn platform;

    /**
     * Runs after each test; platform is null in the tests that never signed in, and StandInCamera
     * is reset every time.
     */
    @After
    public void stopPlatform() {
        if (platform != null) {
            platform.stop();
        }
        StandInCamera.reset();
    }

    /**
     * Gathers every action of every receiver registered on the application through Robolectric's
     * shadow.
     */
    private static List<String> registeredActions() {
        List<String> actions = new ArrayList<>();
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            for (int i = 0; i < receiver.getIntentFilter().countActions(); i++) {
                actions.add(receiver.getIntentFilter().getAction(i));
            }
        }
        return actions;
    }

    @Test
    public void hostProcessStartsTheSdkAndListensForTheHostAndTheNetwork() {
        // The analytics client id must match the SDK builder's, and the device SDK must use the
        // same auth-failure interceptor as the SDK itself.
        assertEquals(Velravik.get().getBuilder().getClientId(), EventManager.getAppConfig().getClient_id());
        assertEquals(Velravik.get().getAuthFailureInterceptor(), Velravik.get().getDeviceSdk().getAuthDevFailureInterceptor());
        // The host's four actions and the system connectivity action must all be registered.
        assertTrue(registeredActions().containsAll(Arrays.asList("voip_call-dz01", "alarm_message-dz01",
                "intent_pre_auth-dz01", "delete_device-dz01", ConnectivityManager.CONNECTIVITY_ACTION)));

        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                        NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The broadcast is delivered on the main looper, so the looper is drained before reading
        // what the app sent.
        shadowOf(Looper.getMainLooper()).idle();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the last broadcast is checked, and it must be the network-recovered notice.
        assertEquals("com.velravik.video.network_recover", sent.get(sent.size() - 1).getAction());
    }

    @Test
    public void mobileNetworkIsSavedWithItsGeneration() {
        Context app = RuntimeEnvironment.getApplication();
        // Each mobile subtype is paired with the id expected as the saved network's ssid: GSM with
        // 02G and TD-SCDMA with 03G.
        int[] subtypes = {TelephonyManager.NETWORK_TYPE_GSM, TelephonyManager.NETWORK_TYPE_TD_SCDMA};
        String[] ids = {"02G", "03G"};
        for (int i = 0; i < subtypes.length; i++) {
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                            subtypes[i], true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            shadowOf(Looper.getMainLooper()).idle();
            // The second pass also shows that the saved info is replaced, not kept from the first.
            assertEquals(ids[i], NetStateDetailUtil.getCurrentNetInfo().getSsid());
        }
    }

    /**
     * Overriding the application swaps in the plug-in's own class, which must leave the host's
     * receivers unregistered.
     */
    @Test
    @Config(application = VelravikApplication.class)
    public void anyOtherProcessLeavesThePluginAsleep() {
        assertFalse(registeredActions().contains("voip_call-dz01"));
    }

    /** What the live screen leaves behind: the host bound, the camera's session and its device list. */
    private void signedInOnTheLiveScreen() {
        platform = PlatformStandIn.start();
        // The camera is added under a user created with the host's code, so the platform can sign
        // that code in.
        platform.addCamera(CAMERA, platform.addUser(HostRemoteControlService.hmsCode, "alice"), "Door");
        // The callbacks are empty; the looper idle below is what lets the binding finish.
        SmarthomeManager2.getInstance("access-1").bindService(VelravikApplication.mContext, "com.garviza.video.plugin",
                new ICallback() {
                    @Override
                    public void onSuccess(int code, String msg, String data) {
                    }

                    @Override
                    public void onFailure(int code, String msg, String data) {
                    }
                });
        shadowOf(Looper.getMainLooper()).idle();
        // A blocking call that obtains a real token before the tests replace it.
        AccountService.getService().produceAccessToken(1006, AccountType.HUAWEI, HostRemoteControlService.hmsCode,
                0, 0, "app-id", "", "", CAMERA, "1.0.9.8", "100098", ThirdMode.CODE.getType()).toBlocking().single();
        PlugDevInfo camera = new PlugDevInfo();
        camera.setDevice_id(CAMERA);
        camera.setMain_device(1);
        VelravikApplication.get().setDeviceId(CAMERA);
        // The device list holds a single main device, the camera.
        VelravikApplication.get().setDevInfos(new ArrayList<>(Collections.singletonList(camera)));
    }

    private static <T> TestSubscriber<T> await(Observable<T> call) throws InterruptedException {
        TestSubscriber<T> subscriber = new TestSubscriber<>();
        call.subscribe(subscriber);
        // Returns once the call has emitted or failed, within idleUntil's limit of 10.
        Screens.idleUntil(() -> !subscriber.getOnNextEvents().isEmpty() || !subscriber.getOnErrorEvents().isEmpty(), 10);
        return subscriber;
    }

    @Test
    public void expiredSessionIsRenewedThroughTheHostAndTheRequestSentAgain() throws Exception {
        signedInOnTheLiveScreen();
        // Overwrites the session with a token the platform does not know, so the next request is
        // rejected.
        AccountService.saveAccount("expired-token", "alice", "", "user1", true, true, "", "", 6);
        // Counts the host calls made so far; the renewal must add getHmsCode as the next one.
        int hostCalls = HostRemoteControlService.received.size();

        TestSubscriber<?> state = await(MessageService.getService().getVoipState(1006, CAMERA));

        state.assertNoErrors();
        assertEquals("getHmsCode", HostRemoteControlService.received.get(hostCalls).getString("functionName"));
        assertNotEquals("expired-token", UserCache.getCache().getUser().getUserToken());
        // Renewal must also leave stored pre-auth info that verifies.
        assertTrue(PreAuthStorageHelper.getInstance().verifyPreAuthInfo());
    }

    @Test
    public void expiredSessionWaitsForTheHostToBindBeforeItIsRenewed() throws Exception {
        signedInOnTheLiveScreen();
        // Clearing both singletons leaves the host unbound, so renewal has to bind again before it
        // can ask for the code.
        ReflectionHelpers.setStaticField(HostRemoteControlManager.class, "instance", null);
        ReflectionHelpers.setStaticField(SmarthomeManager2.class, "mRemoteManager", null);
        AccountService.saveAccount("expired-token", "alice", "", "user1", true, true, "", "", 6);

        TestSubscriber<?> state = await(MessageService.getService().getVoipState(1006, CAMERA));

        state.assertNoErrors();
        assertNotEquals("expired-token", UserCache.getCache().getUser().getUserToken());
    }

    @Test
    public void sessionStaysRejectedWhenTheHostRefusesToSignIn() throws Exception {
        signedInOnTheLiveScreen();
        // Pre-auth info is stored first so the test can see it cleared when the host refuses.
        PreAuthStorageHelper.getInstance().updatePreAuthInfo("ak@#,#@at@#,#@6@#,#@sk@#,#@trd@#,#@uid@#,#@alice");
        AccountService.saveAccount("expired-token", "alice", "", "user1", true, true, "", "", 6);
        // The host answers getHmsCode with -1, so no new token can be obtained.
        HostRemoteControlService.failWith("getHmsCode", -1);

        TestSubscriber<?> state = await(MessageService.getService().getVoipState(1006, CAMERA));

        // The platform's original rejection reaches the subscriber unchanged.
        assertEquals(PlatformStandIn.TOKEN_EXPIRED, ((PlatformApiError) state.getOnErrorEvents().get(0)).getPlatformErrorCode());
        assertFalse(PreAuthStorageHelper.getInstance().verifyPreAuthInfo());
    }

    @Test
    public void cameraRejectingTheUserIsAnsweredBySigningInAgain() throws Exception {
        signedInOnTheLiveScreen();
        AccountService.saveAccount("expired-token", "alice", "", "user1", true, true, "", "", 6);
        // The camera refuses the expired token, so the flip command can succeed only after a new
        // sign-in and a retry.
        StandInCamera.add(CAMERA).refuseToken("expired-token");
        CmdDeviceInfo info = new CmdDeviceInfo();
        info.setDevice_id(CAMERA);
        info.setDevice_type(DeviceType.IPC);
        info.setLive_type(LiveType.NORMAL);
        info.setConnectWay(ConnectWay.VIDEO);
        GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(1);

        TestSubscriber<GetFlipResponse> flip = await(Velravik.get().getDeviceSdk().command().getFlip(info, request));

        flip.assertNoErrors();
        // The retried command must answer with code 0.
        assertEquals(0, flip.getOnNextEvents().get(0).getCode());
    }
}
