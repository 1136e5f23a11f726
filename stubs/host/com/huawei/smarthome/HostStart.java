/*
 * Runs as a single JUnit method only so that Robolectric can host it, and asserts nothing. Its
 * waits go through idleUntil, which sleeps 20 ms and drains the main looper up to 500 times, then
 * returns quietly even when the condition never held, so a stalled step shows only in the printed
 * lines or as a NullPointerException at a later read such as event.optString.
 */
package com.huawei.smarthome;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.huawei.smarthome.plugin.communicate.IPluginRemoteControlInterface;
import com.huawei.smarthome.plugin.communicate.IRemoteControlCallback;
import com.velravik.camera.stub.StandInCamera;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.zendanor.video.device.activity.dz01.MainLiveVideoActivity;
import com.zendanor.video.remote.RemoteControlService;

import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * The start example, not a test: the smart-home host's part of starting the plug-in, run under
 * Robolectric in the host's process com.huawei.smarthome:p1 with the host, platform and camera
 * stand-ins. The host launches MainLiveVideoActivity with its extras and starts the screen the
 * plug-in asks for; a user accepts the terms and skips the AI tip, the plug-in signs in through
 * the host and the platform and plays the camera's live video; the user leaves, and the host
 * binds RemoteControlService and calls it once. Each step prints one line.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class HostStart {
    private static final String CAMERA = "c314-0001";
    private static final String HOST_DEVICE_ID = "hilink-0001";
    private static final String ACCESS_ID = "host-access-id-0001";

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PlatformStandIn platform = PlatformStandIn.start();
        platform.addCamera(CAMERA, platform.addUser(HostRemoteControlService.hmsCode, "Ada"), "Front door");
        StandInCamera.add(CAMERA);
        HostRemoteControlService.addCamera(HOST_DEVICE_ID, CAMERA, "Front door", "owner");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        Intent launch = new Intent(app, MainLiveVideoActivity.class)
                .putExtra("uuid", CAMERA).putExtra("deviceId", HOST_DEVICE_ID).putExtra("deviceName", "Front door")
                .putExtra("deviceRoomName", "Hall").putExtra("roomList", new String[]{"Hall", "Kitchen"})
                .putExtra("mac", "02:00:00:00:03:14").putExtra("accessId", ACCESS_ID).putExtra("invoke_intent", "")
                .putExtra("extras", "{}").putExtra("role", "owner").putExtra("sdkVersion", "1.0.0")
                .putExtra("hasDeviceNewVersion", false).putExtra("locale", Locale.US).putExtra("openId", "open-id-0001");
        MainLiveVideoActivity entry = Robolectric.buildActivity(MainLiveVideoActivity.class, launch).setup().get();
        say("host: launched MainLiveVideoActivity for camera " + CAMERA);
        Intent next = shadowOf(entry).getNextStartedActivity();
        ActivityController<? extends Activity> screenController = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
        Activity screen = screenController.get();
        say("plug-in: opened " + screen.getClass().getSimpleName() + (entry.isFinishing() ? "; MainLiveVideoActivity finished" : ""));

        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(R.id.img_checkbox_agree).performClick();
        terms.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        idle();
        Dialog autoStart = ShadowDialog.getLatestDialog();
        say("user: accepted the terms and privacy dialog; answered \""
                + ((TextView) autoStart.findViewById(R.id.dialog_title)).getText() + "\" with cancel");
        autoStart.findViewById(R.id.velravik_info_dialog_cancel_btn).performClick();
        final User user = UserCache.getCache().getUser();
        idleUntil(() -> user.isLogin());
        say("plug-in: signed in as " + user.getUserAccountName() + " (user id " + user.getUserDecryptId() + ")");

        final View aiTip = screen.findViewById(R.id.ai_tip_rl);
        idleUntil(() -> aiTip.getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.tv_skip_ai).performClick();
        say("user: skipped the AI tip");
        final View snapshot = screen.findViewById(R.id.rl_screenshot);
        final TextView traffic = screen.findViewById(R.id.tv_traffic);
        idleUntil(() -> snapshot.isEnabled() && traffic.getText().toString().matches(".*[1-9].*"));
        JSONObject event = null;
        synchronized (HostRemoteControlService.received) {
            for (JSONObject request : HostRemoteControlService.received) {
                if ("1001".equals(request.optString("subeventid"))) {
                    event = request;
                }
            }
        }
        say("plug-in: live video of " + ((TextView) screen.findViewById(R.id.tv_dev_title)).getText() + " "
                + (snapshot.isEnabled() ? "playing" : "not playing") + ", traffic " + traffic.getText()
                + "; told the host event " + event.optString("subeventid") + " code " + event.optInt("errorcode"));
        screen.onBackPressed();
        screenController.pause().stop().destroy();
        say("user: pressed back; the plug-in's screen " + (screen.isFinishing() ? "closed" : "stayed open"));

        final AtomicReference<IPluginRemoteControlInterface> plugin = new AtomicReference<>();
        ComponentName name = new ComponentName(app, RemoteControlService.class);
        Intent bind = new Intent().setComponent(name);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, Robolectric.setupService(RemoteControlService.class).onBind(bind));
        app.bindService(bind, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName component, IBinder binder) {
                plugin.set(IPluginRemoteControlInterface.Stub.asInterface(binder));
            }

            @Override
            public void onServiceDisconnected(ComponentName component) {
            }
        }, Context.BIND_AUTO_CREATE);
        idle();
        final AtomicReference<String> answer = new AtomicReference<>();
        final SharedPreferences preAuth = app.getSharedPreferences("Garviza_Pa_DZ01", Context.MODE_PRIVATE);
        final String signedInAt = preAuth.getString("uptime", "");
        final int asked = HostRemoteControlService.received.size();
        plugin.get().call(new JSONObject().put("functionName", "initCameraDevice").put("accessId", ACCESS_ID).toString(),
                new IRemoteControlCallback.Stub() {
                    @Override
                    public void onSuccess(int code, String message, String response) {
                        answer.set("success " + code + " " + message + " " + response);
                    }

                    @Override
                    public void onFailure(int code, String message, String response) {
                        answer.set("failure " + code + " " + message + " " + response);
                    }
                });
        idleUntil(() -> answer.get() != null || !signedInAt.equals(preAuth.getString("uptime", signedInAt)));
        StringBuilder calls = new StringBuilder();
        synchronized (HostRemoteControlService.received) {
            for (JSONObject request : HostRemoteControlService.received.subList(asked, HostRemoteControlService.received.size())) {
                calls.append(' ').append(request.optString("functionName"));
            }
        }
        say("host: RemoteControlService answered " + (answer.get() != null ? answer.get() : "nothing") + "; the plug-in asked the host for"
                + calls + " and " + (signedInAt.equals(preAuth.getString("uptime", signedInAt)) ? "kept its" : "renewed its") + " pre-auth record");
        platform.stop();
    }

    private static void say(String line) {
        System.out.println(line);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until done holds, for up to ten seconds. */
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
    }
}
