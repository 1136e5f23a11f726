/*
 * Opens SettingActivity for a signed-in camera and checks each setting row against three sides:
 * the camera's state read back through the device SDK command calls, the platform data held by the
 * SignedInCamera rule, and the requests recorded by HostRemoteControlService. setUp builds the
 * screen for SignedInCamera.ID and waits until its loading spinners are hidden, so tests start
 * from settled views. The click helper runs the main looper after each click, and camera()
 * supplies the cached command info that the read-back queries need. Tests that change the rule's
 * camera build a new activity afterwards, and the last two call SettingPresenterImpl.setAlarm
 * directly to check the stored alarm id list.
 */
package com.garviza.video.plugin.c314.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.setting.activity.ShareManagementActivity;
import com.garviza.video.plugin.c314.setting.net.NetInfoActivity;
import com.garviza.video.plugin.c314.setting.sleep.SleepManageActivity;
import com.garviza.video.plugin.c314.setting.widget.PermissionDialog;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.velravik.camera.stub.StandInCamera;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.constant.FlipType;
import com.velravik.sdk.device.service.request.GetDVKitStatusRequest;
import com.velravik.sdk.device.service.request.GetDevStatusRequest;
import com.velravik.sdk.device.service.request.GetDeviceVolumeRequest;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.service.PlatformDeviceService;
import com.zendanor.video.localfile.FileExplore;
import com.zendanor.video.preference.GlobalPrefs;
import com.zendanor.video.settings.AboutUsActivity;
import com.zendanor.video.settings.PrivacyActivity;
import com.zendanor.video.settings.TermServiceActivity;
import com.zendanor.video.settings.configure.IRNightActivity;
import com.zendanor.video.settings.configure.init.InitDeviceActivity;
import com.zendanor.video.settings.presenter.SettingPresenterImpl;
import com.zendanor.video.settings.product.SettingProductActivity;
import com.zendanor.video.util.FileUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

import app.VelravikApplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen shows the camera's and the platform's settings, sends each change back to
 * the camera, the platform or the host, and leads to the phone's auto-start manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SettingActivityTest {
    /**
     * Some tests change this rule's camera or platform and then build a new activity, so the
     * screen is set up with the changed values.
     */
    @Rule
    public SignedInCamera signedIn = new SignedInCamera();

    private SettingActivity activity;

    @Before
    public void setUp() throws Exception {
        // The camera is chosen by the device_id extra.
        activity = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("device_id", SignedInCamera.ID)).setup().get();
        // Spinners of the rows whose values load asynchronously; the tests treat the screen as
        // settled once none of them is visible.
        int[] loading = {R.id.dev_volume_progress, R.id.dvkit_call_progress, R.id.progress_flip, R.id.progress_dev_led, R.id.dev_sleep_progress};
        Screens.idleUntil(() -> {
            for (int id : loading) {
                // A spinner still visible means a row is still loading, so the poll keeps going.
                if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                    return false;
                }
            }
            return true;
        });
    }

    private static CmdDeviceInfo camera() {
        // Looked up again on each call, so a read-back uses the cache as it is at query time; the
        // SDK command calls take this CmdDeviceInfo, not the id.
        return DeviceCache.getInstance().getDevice(SignedInCamera.ID).getCmdDeviceInfo();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posts, such as showing a dialog, before the test looks
        // for its result.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void overviewShowsTheCamerasAndPlatformsSettings() throws Exception {
        TextView cloud = activity.findViewById(R.id.tv_cloud_value);
        // The cloud value fills in separately from the spinners awaited in setUp, so it gets its
        // own wait.
        Screens.idleUntil(() -> cloud.getText().length() > 0);
        assertTrue(((Switch) activity.findViewById(R.id.velravik_setting_led_stb)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.toggle_flip)).isChecked());
        assertFalse(((Switch) activity.findViewById(R.id.dev_sleep_switch)).isChecked());
        assertEquals(activity.getString(R.string.auto), ((TextView) activity.findViewById(R.id.tv_ir_value)).getText().toString());
        // The expected start values of the rule's camera: LED on, flip off, not asleep, night
        // vision auto, volume 60, no cloud and the name Hall.
        assertEquals("60", ((TextView) activity.findViewById(R.id.dev_volume_text)).getText().toString());
        assertEquals(activity.getString(R.string.not_open), cloud.getText().toString());
        assertEquals("Hall", ((TextView) activity.findViewById(R.id.tv_name_value)).getText().toString());

        click(R.id.toggle_auto_play);
        // The auto-play choice is read back per device id through FileUtils.
        assertTrue(FileUtils.getAutoPlay(SignedInCamera.ID));
    }

    @Test
    public void renameAndRoomGoToTheHost() throws Exception {
        click(R.id.name_rl);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("Porch");
        rename.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        TextView name = activity.findViewById(R.id.tv_name_value);
        // The name row changes only after the host's answer, so the test waits for the new text
        // before reading the request.
        Screens.idleUntil(() -> name.getText().toString().equals("Porch"));
        assertEquals("Porch", HostRemoteControlService.lastRequest("setDeviceName").getString("deviceName"));
        assertEquals(SignedInCamera.HOST_ID, HostRemoteControlService.lastRequest("setDeviceName").getString("deviceId"));
        assertEquals("Porch", name.getText().toString());

        click(R.id.position_rl);
        Dialog room = ShadowDialog.getLatestDialog();
        ListView rooms = room.findViewById(R.id.lv_position);
        shadowOf(rooms).populateItems();
        // Picking child 1 selects the second room, which takes effect only when OK is clicked on
        // the next line.
        rooms.getChildAt(1).findViewById(R.id.select_position_layout).performClick();
        room.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        TextView position = activity.findViewById(R.id.tv_position_value);
        Screens.idleUntil(() -> position.getText().toString().equals("Kitchen"));
        assertEquals("Kitchen", HostRemoteControlService.lastRequest("setDeviceRoomName").getString("roomName"));
        assertEquals("Kitchen", position.getText().toString());
    }

    @Test
    public void deleteUnbindsTheCameraOnThePlatformAndTheHost() throws Exception {
        click(R.id.cancel_bind_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // lastRequest gives null until a deleteDevice request has been recorded, so this polls for
        // the host being asked.
        Screens.idleUntil(() -> HostRemoteControlService.lastRequest("deleteDevice") != null);

        // A null owner shows the camera was unbound on the platform, apart from the deletion on
        // the host.
        assertNull(signedIn.camera.owner);
        assertEquals(SignedInCamera.HOST_ID, HostRemoteControlService.lastRequest("deleteDevice").getString("deviceId"));
        Screens.idleUntil(activity::isFinishing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusingTheTermsClearsTheCloudDataAndRemovesTheCamera() throws Exception {
        // The flag is set to 1 first so the test can see the refusal reset it; the read below also
        // defaults to 1, so a removed key would fail the check rather than pass.
        GlobalPrefs.getPreferences(activity).putGlobalInt("AGREE_TERM_SERVICE", 1);
        click(R.id.deny_term_service_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        Screens.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(0, GlobalPrefs.getPreferences(activity).gettGlobalInt("AGREE_TERM_SERVICE", 1));
        assertEquals(SignedInCamera.HOST_ID, HostRemoteControlService.lastRequest("deleteDevice").getString("deviceId"));
    }

    @Test
    public void renameRefusesATooLongNameAndSendsNoUnchangedOne() {
        click(R.id.name_rl);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("A camera name with thirty-three c");
        rename.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        assertTrue(rename.isShowing());
        assertEquals(activity.getString(R.string.device_name_max_char), ShadowToast.getTextOfLatestToast());

        ((EditText) rename.findViewById(R.id.et_name)).setText("HALL");
        rename.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(rename.isShowing());
        assertNull(HostRemoteControlService.lastRequest("setDeviceName"));
    }

    @Test
    public void aRefusedRenameSaysItFailedAndKeepsTheName() throws Exception {
        HostRemoteControlService.failWith("setDeviceName", 12);
        click(R.id.name_rl);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_name)).setText("Porch");
        rename.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // The failure text is set_name_fail, two spaces and the negated code, so error 12 gives "
        // -12" at the end.
        String refused = activity.getString(R.string.set_name_fail) + "  -12";
        Screens.idleUntil(() -> refused.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        // The row keeps Hall because the refused rename must not change it.
        assertEquals("Hall", ((TextView) activity.findViewById(R.id.tv_name_value)).getText().toString());
    }

    @Test
    public void hostRefusingTheDeleteStillLeavesTheCameraScreens() throws Exception {
        // Even with the host refusing deleteDevice with error 7, the screen is expected to finish
        // and show delete_dev_fail.
        HostRemoteControlService.failWith("deleteDevice", 7);
        click(R.id.cancel_bind_rl);
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        Screens.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.delete_dev_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void switchGoesBackWhenTheCameraIsUnreachable() throws Exception {
        Switch led = activity.findViewById(R.id.velravik_setting_led_stb);
        // With the camera off line, the LED switch's command fails; the switch must go back to on
        // and a time-out toast appear.
        StandInCamera.get(SignedInCamera.ID).setOnline(false);
        click(R.id.velravik_setting_led_stb);
        Screens.idleUntil(led::isChecked);

        assertTrue(led.isChecked());
        assertEquals(activity.getString(R.string.net_time_out_failed), ShadowToast.getTextOfLatestToast());
        // Back on line, the LED status still reads 1, so the failed change never reached the
        // camera.
        StandInCamera.get(SignedInCamera.ID).setOnline(true);
        GetLedStatusRequest request = new GetLedStatusRequest();
        // Channel 1 is the channel every read-back in this class asks for.
        request.setCh_no(1);
        assertEquals(1, Velravik.get().getDeviceSdk().command().getLedStatus(camera(), request).toBlocking().first().getStatus());
    }

    @Test
    public void volumeDialogSetsTheSpeakerVolume() throws Exception {
        click(R.id.dev_volume_rl);
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.seek_bar);
        // The drag is replayed through the bar's own listener in the order a touch gives: start,
        // progress 38, stop.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(38);
        drag.onStopTrackingTouch(bar);
        GetDeviceVolumeRequest request = new GetDeviceVolumeRequest();
        request.setCh_no(1);
        // A drag to 38 is expected to arrive as 40, both on the camera and in the volume label.
        Screens.idleUntil(() -> Velravik.get().getDeviceSdk().command().getDeviceVolume(camera(), request).toBlocking().first().getSoundVolume() == 40);

        assertEquals(40, Velravik.get().getDeviceSdk().command().getDeviceVolume(camera(), request).toBlocking().first().getSoundVolume());
        assertEquals("40", ((TextView) activity.findViewById(R.id.dev_volume_text)).getText().toString());
    }

    @Test
    public void ledSwitchTurnsTheStatusLightOffAndItsHelpOpens() throws Exception {
        GetLedStatusRequest request = new GetLedStatusRequest();
        request.setCh_no(1);
        click(R.id.velravik_setting_led_stb);
        // The LED starts on (1), so one click should leave the camera at status 0.
        Screens.idleUntil(() -> Velravik.get().getDeviceSdk().command().getLedStatus(camera(), request).toBlocking().first().getStatus() == 0);
        assertEquals(0, Velravik.get().getDeviceSdk().command().getLedStatus(camera(), request).toBlocking().first().getStatus());

        click(R.id.led_guide_help);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // OK closes the help dialog.
        assertFalse(help.isShowing());
    }

    @Test
    public void flipSwitchTurnsThePictureOver() throws Exception {
        GetFlipRequest request = new GetFlipRequest();
        request.setCh_no(1);
        click(R.id.toggle_flip);
        // Flip starts off, so one click should read back TURN180 from the camera.
        Screens.idleUntil(() -> Velravik.get().getDeviceSdk().command().getFlip(camera(), request).toBlocking().first().getFlip_type() == FlipType.TURN180);
        assertEquals(FlipType.TURN180, Velravik.get().getDeviceSdk().command().getFlip(camera(), request).toBlocking().first().getFlip_type());
    }

    @Test
    public void calibrationRunsOnTheCameraUntilItIsDone() throws Exception {
        View row = activity.findViewById(R.id.velravik_setting_automatic_calibration_rl);
        assertEquals(View.VISIBLE, row.getVisibility());
        click(R.id.velravik_setting_automatic_calibration_rl);
        Screens.idleUntil(() -> activity.findViewById(R.id.progress_dev_automatic_calibration).getVisibility() == View.VISIBLE);
        // While calibration runs and its progress shows, the row is disabled.
        assertFalse(row.isEnabled());

        Thread.sleep(3000);
        // Both real time and looper time are let pass before waiting for calibration to end.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        Screens.idleUntil(row::isEnabled);
        // Once calibration ends the row is enabled again and its progress view is GONE.
        assertTrue(row.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_dev_automatic_calibration).getVisibility());
    }

    /**
     * Reads the call switch's state from the camera: 0 off, 1 on.
     */
    private int dvKitStatus() {
        GetDVKitStatusRequest request = new GetDVKitStatusRequest();
        request.setCh_no(1);
        return Velravik.get().getDeviceSdk().command().getDVKitStatus(camera(), request).toBlocking().first().getStatus();
    }

    @Test
    public void huaweiCallSwitchTurnsTheCamerasCallOn() throws Exception {
        Switch huaweiCall = activity.findViewById(R.id.dvkit_call_switch);
        // Starts off, so one click should turn it to 1.
        assertEquals(0, dvKitStatus());

        huaweiCall.performClick();
        Screens.idleUntil(() -> dvKitStatus() == 1);
        assertTrue(huaweiCall.isChecked());
        assertEquals(1, dvKitStatus());
    }

    @Test
    public void faceRecognitionSwitchIsSentToThePlatform() throws Exception {
        signedIn.camera.faceRecognition = 1;
        // A new activity is built after setting faceRecognition to 1, so the switch is expected to
        // start checked.
        activity = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("device_id", SignedInCamera.ID)).setup().get();
        Switch face = activity.findViewById(R.id.toggle_face_recognize);
        Screens.idleUntil(face::isChecked);
        assertTrue(face.isChecked());

        face.performClick();
        // Switching it off must reach the platform's record, which becomes 0.
        Screens.idleUntil(() -> signedIn.camera.faceRecognition == 0);
        assertEquals(0, signedIn.camera.faceRecognition);
    }

    @Test
    public void voiceHelpAndAccessoryShopGoToTheHost() throws Exception {
        click(R.id.voice_help_rl);
        // The voice help row asks the host to start voice control.
        Screens.idleUntil(() -> HostRemoteControlService.lastRequest("voiceControl").optBoolean("isStartVoiceControl"));
        assertTrue(HostRemoteControlService.lastRequest("voiceControl").optBoolean("isStartVoiceControl"));

        click(2131230860);
        // The shop intent is started through the application, so it is read from the application's
        // shadow; it names the host app's package and carries the product page in an extra.
        Intent shop = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("com.huawei.smarthome", shop.getComponent().getPackageName());
        assertEquals("https://m.vmall.com/product/10086401941487.html", shop.getStringExtra("extra_vmall_url"));
    }

    @Test
    public void autoStartPermissionLeadsToThePhonesStartupManager() {
        click(R.id.auto_permission_rl);

        PermissionDialog dialog = (PermissionDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // OK in the permission dialog opens the phone's startup manager package and closes the
        // dialog.
        assertEquals("com.huawei.systemmanager", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void irRemoteRowReturnsToTheLiveScreen() {
        click(R.id.dev_remote_rl);
        // This row opens no screen: the settings screen finishes with RESULT_OK and returns to the
        // screen that opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rowsOpenTheirScreensForThisCamera() {
        // screens[i] pairs with rows[i], so both arrays must stay in the same order.
        Class<?>[] screens = {TermServiceActivity.class, PrivacyActivity.class, AboutUsActivity.class, UserGuideActivity.class,
                FileExplore.class, SettingProductActivity.class, NetInfoActivity.class, ShareManagementActivity.class,
                InitDeviceActivity.class, IRNightActivity.class, SleepManageActivity.class};
        int[] rows = {R.id.term_service_rl, R.id.privacy_rl, R.id.about_rl, R.id.dev_guide_rl, R.id.local_file_rl, R.id.dev_info_rl,
                R.id.dev_net_info_rl, R.id.share_manage_rl, R.id.dev_init_rl, R.id.ir_night_rl, R.id.sleep_plan_rl};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // From index 5, SettingProductActivity onward, the started screen must carry this
            // camera's id; the extras of the first five are not checked.
            if (i >= 5) {
                // The extras' text is the failure message, so a failing run shows what was sent.
                assertTrue(next.getExtras().toString(), next.getExtras().toString().contains(SignedInCamera.ID));
            }
        }
    }

    @Test
    public void sharedCameraKeepsItsOwnersSettingsOutOfReach() {
        // The old owner keeps a share entry and a new user becomes the owner, so the signed-in
        // user now holds a shared camera.
        signedIn.camera.shares.put(signedIn.camera.owner.id, "{}");
        signedIn.camera.owner = signedIn.platform.addUser("bob-code", "bob");
        PlugDevInfo info = new PlugDevInfo();
        info.setDevice_id(SignedInCamera.ID);
        info.setMain_device(1);
        // Runs getPlugDeviceInfo for this camera with main_device 1 to completion before the
        // screen is built.
        PlatformDeviceService.getInstance().getPlugDeviceInfo(1, 2, "", "app-id", "open-id", Collections.singletonList(info)).toBlocking().single();
        activity = Robolectric.buildActivity(SettingActivity.class, new Intent().putExtra("device_id", SignedInCamera.ID)).setup().get();

        // For a shared camera the LED, flip, init, delete and refuse-terms rows are hidden.
        for (int row : new int[]{R.id.velravik_setting_led_rl, R.id.flip_rl, R.id.dev_init_rl, R.id.cancel_bind_rl, R.id.deny_term_service_rl}) {
            assertEquals(View.GONE, activity.findViewById(row).getVisibility());
        }
        Dialog before = ShadowDialog.getLatestDialog();
        click(R.id.name_rl);
        click(R.id.position_rl);
        // Clicking name and room opens no dialog: the latest dialog is still the one from before
        // the clicks.
        assertSame(before, ShadowDialog.getLatestDialog());
    }

    @Test
    public void cameraSwitchPutsTheCameraAndThePlatformToSleep() throws Exception {
        GetDevStatusRequest request = new GetDevStatusRequest();
        request.setCh_no(1);
        click(R.id.dev_sleep_switch);
        // The sleep switch sets the camera's status to 1, the platform's online value to 2 and the
        // app-wide online flag to false.
        Screens.idleUntil(() -> signedIn.camera.online == 2);

        assertEquals(1, Velravik.get().getDeviceSdk().command().getDevStatus(camera(), request).toBlocking().first().getStatus());
        assertEquals(2, signedIn.camera.online);
        assertFalse(VelravikApplication.get().isDevOnline());
    }

    @Test
    public void aFailedFlipLeavesTheCameraSwitchWorking() throws Exception {
        // A flip that fails while off line must not leave the sleep switch stuck: it stays off,
        // and one click still puts the camera to sleep.
        StandInCamera.get(SignedInCamera.ID).setOnline(false);
        click(R.id.toggle_flip);
        Screens.idleUntil(() -> activity.getString(R.string.set_status_failed).equals(ShadowToast.getTextOfLatestToast()));
        StandInCamera.get(SignedInCamera.ID).setOnline(true);
        Switch sleep = activity.findViewById(R.id.dev_sleep_switch);
        assertFalse(sleep.isChecked());

        click(R.id.dev_sleep_switch);
        Screens.idleUntil(() -> signedIn.camera.online == 2);
        assertEquals(2, signedIn.camera.online);
    }

    @Test
    public void alarmsTurnedOffForTheLastStoredCameraLeaveNoPieceOfItsId() {
        GlobalPrefs prefs = GlobalPrefs.getPreferences(VelravikApplication.mContext);
        // Another camera's id is stored first, followed by the comma that separates ids in the
        // list.
        prefs.putOpenAlarmDeviceId("other-cam,");
        SettingPresenterImpl presenter = new SettingPresenterImpl(activity);
        presenter.setAlarm(SignedInCamera.ID, true);
        presenter.setAlarm(SignedInCamera.ID, false);

        String stored = prefs.getOpenAlarmDeviceId();
        assertTrue(stored.startsWith("other-cam,"));
        // Checks the id without its last character, so a leftover fragment of a partly removed id
        // fails too, not only the whole id.
        assertFalse(stored.contains(SignedInCamera.ID.substring(0, SignedInCamera.ID.length() - 1)));
    }

    @Test
    public void alarmsTurnedOnTwiceAreOffAfterOneTurnOff() {
        GlobalPrefs prefs = GlobalPrefs.getPreferences(VelravikApplication.mContext);
        prefs.putOpenAlarmDeviceId("");
        SettingPresenterImpl presenter = new SettingPresenterImpl(activity);
        presenter.setAlarm(SignedInCamera.ID, true);
        // Turning alarms on twice must not leave a second copy of the id that survives a single
        // turn-off.
        presenter.setAlarm(SignedInCamera.ID, true);
        presenter.setAlarm(SignedInCamera.ID, false);

        assertFalse(prefs.getOpenAlarmDeviceId().contains(SignedInCamera.ID));
    }
}
