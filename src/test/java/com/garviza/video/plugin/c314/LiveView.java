package com.garviza.video.plugin.c314;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.velravik.camera.stub.StandInCamera;
import com.velravik.platform.stub.PlatformStandIn;
import com.zendanor.video.device.activity.dz01.MainLiveVideoActivity;
import com.zendanor.video.preference.GlobalPrefs;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the live view tests: the platform, camera and host stand-ins with one account (Ada) and
 * her camera, the phone on Wi-Fi, and the live view opened as the host opens it
 * (MainLiveVideoActivity with the host's launch extras, then the screen it starts).
 */
public class LiveView extends ExternalResource {
    public static final String CAMERA = "c314-1";
    public static final String HOST_ID = "hilink-1";

    public PlatformStandIn platform;
    public PlatformStandIn.Camera camera;
    public ActivityController<SpecialVideoActivity> controller;
    public SpecialVideoActivity activity;

    @Override
    protected void before() {
        platform = PlatformStandIn.start();
        camera = platform.addCamera(CAMERA, platform.addUser(HostRemoteControlService.hmsCode, "Ada"), "Front door");
        StandInCamera.add(CAMERA);
        HostRemoteControlService.addCamera(HOST_ID, CAMERA, "Front door", "owner");
        setNetwork(ConnectivityManager.TYPE_WIFI);
    }

    @Override
    protected void after() {
        StandInCamera.reset();
        platform.stop();
    }

    /** Puts the phone on Wi-Fi, or on LTE mobile data. */
    public static void setNetwork(int type) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, type == ConnectivityManager.TYPE_MOBILE ? TelephonyManager.NETWORK_TYPE_LTE : 0,
                true, NetworkInfo.State.CONNECTED));
    }

    /** The host's launch extras for the camera, as its owner. */
    public static Intent launch() {
        return new Intent(RuntimeEnvironment.getApplication(), MainLiveVideoActivity.class)
                .putExtra("uuid", CAMERA).putExtra("deviceId", HOST_ID).putExtra("deviceName", "Front door")
                .putExtra("deviceRoomName", "Hall").putExtra("roomList", new String[]{"Hall", "Kitchen"})
                .putExtra("mac", "02:00:00:00:03:14").putExtra("accessId", "host-access-id").putExtra("invoke_intent", "")
                .putExtra("extras", "{}").putExtra("role", "owner").putExtra("sdkVersion", "1.0.0")
                .putExtra("hasDeviceNewVersion", false).putExtra("locale", Locale.US).putExtra("openId", "open-id-1");
    }

    /** The user agreed to the terms and skipped the AI tip on an earlier opening. */
    public static void agreedBefore() {
        GlobalPrefs prefs = GlobalPrefs.getPreferences(RuntimeEnvironment.getApplication());
        prefs.putGlobalInt("AGREE_TERM_SERVICE", 1);
        prefs.putGlobalInt("AGREE_AI_SERVICE", 1);
    }

    /** Opens the screen MainLiveVideoActivity starts for launch. */
    public SpecialVideoActivity open(Intent launch) {
        MainLiveVideoActivity entry = Robolectric.buildActivity(MainLiveVideoActivity.class, launch).setup().get();
        controller = Robolectric.buildActivity(SpecialVideoActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
        activity = controller.get();
        return activity;
    }

    /** Opens the live view for a user who agreed before, and waits until it plays. */
    public SpecialVideoFragment play(Intent launch) throws InterruptedException {
        agreedBefore();
        open(launch);
        waitForPlay();
        return fragment();
    }

    public void waitForPlay() throws InterruptedException {
        Screens.idleUntil(() -> fragment() != null && activity.findViewById(R.id.rl_screenshot).isEnabled());
    }

    public SpecialVideoFragment fragment() {
        return (SpecialVideoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.video_main);
    }

    public void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The screen the live view started last, by class name, or null. */
    public String started() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The title of the latest dialog: CommonDialog's info line or the permission dialog's title. */
    public static CharSequence dialogTitle() {
        TextView title = dialog().findViewById(R.id.tv_title_dialog);
        return (title != null ? title : (TextView) dialog().findViewById(R.id.dialog_title)).getText();
    }

    /** Presses OK, or cancel, in the latest dialog. */
    public static void answer(boolean ok) {
        dialog().findViewById(ok ? R.id.velravik_info_dialog_ok_btn : R.id.velravik_info_dialog_cancel_btn).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
