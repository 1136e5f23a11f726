/*
 * Drives the live-view fragment inside its activity, one feature per test, with the LiveView rule
 * supplying the launched activity, its controller, the camera's platform record and a platform
 * with a base URL. Most tests start from live.play, act through clicks or dispatched touches, and
 * then poll with Screens.idleUntil until the asynchronous effect appears before asserting. Results
 * are checked in several places: view state and toasts, requests captured by
 * HostRemoteControlService, settings read back from the camera object, files written to storage,
 * and started activities. Private fields of the fragment and of the floating window are read by
 * reflection. The helpers at the end query the camera through the SDK's blocking command calls and
 * build touch events.
 */
package com.garviza.video.plugin.c314;

import android.Manifest;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.velravik.camera.stub.StandInCamera;
import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.bean.Psp_PspInfo;
import com.velravik.sdk.device.service.request.GetDevDirectionRequest;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.response.GetPSPResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.zendanor.FloatView;
import com.zendanor.video.localfile.GalleryExplore;
import com.zendanor.video.util.FileUtils;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import app.VelravikApplication;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static com.garviza.video.plugin.c314.LiveView.answer;
import static com.garviza.video.plugin.c314.LiveView.dialog;
import static com.garviza.video.plugin.c314.LiveView.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live view's own jobs: playing the camera, talk, sound, snapshots and recordings, pan/tilt
 * and calibration, video quality, preset points, panorama, the remote-control panel, the floating
 * window, the accessory banner and the face photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SpecialVideoFragmentTest {
    /**
     * play returns the fragment for tests that act on it once it is playing; open is used where a
     * test must act before playback, and that test then calls waitForPlay itself.
     */
    @Rule
    public LiveView live = new LiveView();

    @Test
    public void playsTheCameraAndShowsItsTraffic() throws Exception {
        live.play(LiveView.launch());
        TextView traffic = live.activity.findViewById(R.id.tv_traffic);
        // The regex needs a digit from 1 to 9 somewhere in the text, so a text made only of zeros
        // such as "0" keeps the wait going, while "12" ends it.
        Screens.idleUntil(() -> traffic.getText().toString().matches(".*[1-9].*"));

        assertEquals(View.VISIBLE, traffic.getVisibility());
        // Walks every request the host service received and keeps the last one whose subeventid is
        // 1001; if none matches, event stays null and getInt below fails the test with a
        // NullPointerException.
        JSONObject event = null;
        // The list is iterated under its own monitor, so a writer that locks the same object
        // cannot add to it in the middle of the loop.
        synchronized (HostRemoteControlService.received) {
            for (JSONObject request : HostRemoteControlService.received) {
                event = "1001".equals(request.optString("subeventid")) ? request : event;
            }
        }
        assertEquals(0, event.getInt("errorcode"));
    }

    @Test
    public void onMobileDataItPlaysOnlyWhenAsked() throws Exception {
        // With the network set to mobile data, the fragment is expected to show the mobile-play
        // control instead of starting, and the screenshot button stays disabled until video plays.
        LiveView.setNetwork(ConnectivityManager.TYPE_MOBILE);
        LiveView.agreedBefore();
        live.open(LiveView.launch());
        Screens.idleUntil(() -> live.fragment() != null
                && live.activity.findViewById(R.id.layout_mobile_play_control).getVisibility() == View.VISIBLE);
        assertFalse(live.activity.findViewById(R.id.rl_screenshot).isEnabled());

        // Ticking the auto item before pressing play is what must leave FileUtils.getAutoPlay true
        // for this camera afterwards.
        live.click(R.id.iv_item_auto);
        live.click(R.id.mobile_play_rl);
        live.waitForPlay();
        assertTrue(live.activity.findViewById(R.id.rl_screenshot).isEnabled());
        assertTrue(FileUtils.getAutoPlay(LiveView.CAMERA));
    }

    @Test
    public void wakesASleepingCamera() throws Exception {
        // This test uses an online value of 2 for a sleeping camera, and the fragment is expected
        // to show the sleep layout with its tip instead of playing.
        live.camera.online = 2;
        LiveView.agreedBefore();
        live.open(LiveView.launch());
        Screens.idleUntil(() -> live.fragment() != null && live.activity.findViewById(R.id.layout_sleep).getVisibility() == View.VISIBLE);
        assertTrue(Screens.shows(live.activity, R.string.dev_sleep_tip));

        // Pressing open shows the waking tip at once; after playback the camera's DevStatus status
        // must read 0 and the platform's online value must change to 1.
        live.activity.findViewById(R.id.tv_open).performClick();
        assertTrue(Screens.shows(live.activity, R.string.dev_waking_tip));
        live.waitForPlay();
        assertEquals(View.GONE, live.activity.findViewById(R.id.layout_sleep).getVisibility());
        assertFalse(live.activity.findViewById(R.id.tv_open).isShown());
        assertEquals(0, StandInCamera.get(LiveView.CAMERA).getSetting("DevStatus").get("status").getAsInt());
        Screens.idleUntil(() -> live.camera.online == 1);
        assertEquals(1, live.camera.online);
    }

    @Test
    public void closesWhenTheCameraCannotPlayAndIsOffline() throws Exception {
        live.play(LiveView.launch());
        // The activity is paused before the camera is marked offline, both on the platform record
        // and on the camera object, so the resume that follows is what finds it unplayable.
        live.controller.pause();
        live.camera.online = 0;
        StandInCamera.get(LiveView.CAMERA).setOnline(false);
        live.controller.resume();
        // The test allows idleUntil to return before its condition holds, so up to 3 rounds are
        // given for the activity to start finishing.
        for (int i = 0; i < 3 && !live.activity.isFinishing(); i++) {
            Screens.idleUntil(live.activity::isFinishing);
        }

        assertTrue(live.activity.isFinishing());
        // The toast giving the reason for closing is expected to be the first-offline tip.
        assertEquals(live.activity.getString(R.string.first_offline_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savesASnapshotToTheGalleryAndOpensIt() throws Exception {
        live.play(LiveView.launch());
        View thumbnail = live.activity.findViewById(R.id.capture_thumb_rl);
        // Waiting for the thumbnail to become visible is the signal that the snapshot is done,
        // before the toast, the gallery insert and the file are checked.
        live.click(R.id.rl_screenshot);
        Screens.idleUntil(() -> thumbnail.getVisibility() == View.VISIBLE);

        assertEquals(live.activity.getString(R.string.captured_tip), ShadowToast.getTextOfLatestToast());
        ShadowContentResolver gallery = shadowOf(live.activity.getContentResolver());
        // The first insert recorded by the shadow content resolver must target the external images
        // table, which is how the picture reaches the gallery.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
        // capturePath is a private fragment field, read by reflection to check that the saved file
        // is not empty.
        String path = (String) ReflectionHelpers.getField(live.fragment(), "capturePath");
        assertTrue(new File(path).length() > 0);
        // Tapping the thumbnail is expected to open GalleryExplore with the snapshot as the first
        // entry of VelravikApplication.cachedMedias.
        thumbnail.performClick();
        assertEquals(GalleryExplore.class.getName(), live.started());
        assertEquals(path, VelravikApplication.cachedMedias.getFirst().getUri().getPath());
    }

    @Test
    public void recordsAVideoAndOpensIt() throws Exception {
        SpecialVideoFragment fragment = live.play(LiveView.launch());
        live.click(R.id.rl_record);
        // Recording is already on right after the first click, while its end is awaited with
        // idleUntil after the second one.
        assertTrue(fragment.isRecording());
        // A real 1.5 s sleep, not looper time, passes between start and stop so the file has data
        // for the length check below.
        Thread.sleep(1500);
        live.click(R.id.rl_record);
        Screens.idleUntil(() -> !fragment.isRecording());

        assertEquals(live.activity.getString(R.string.recorded_tip), ShadowToast.getTextOfLatestToast());
        String path = (String) ReflectionHelpers.getField(fragment, "recordPath");
        assertTrue(path.endsWith(".mp4") && new File(path).length() > 0);
        live.activity.findViewById(R.id.capture_thumb_rl).performClick();
        // For a recording, the thumbnail opens a generic ACTION_VIEW intent of type video/mp4 on
        // the file's path, not GalleryExplore as it does for snapshots.
        Intent viewer = shadowOf(live.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/mp4", viewer.getType());
        assertEquals(path, viewer.getData().getPath());
    }

    @Test
    public void talksToTheCameraAndTurnsTheSoundOn() throws Exception {
        // RECORD_AUDIO is granted before the fragment starts, because the talk button below is
        // expected to send audio to the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpecialVideoFragment fragment = live.play(LiveView.launch());
        ImageView sound = live.activity.findViewById(R.id.btn_voice);
        live.click(R.id.btn_voice);
        // The wait ends when the sound button is enabled again after the click, and its drawable
        // must then come from icon_sound_on.
        Screens.idleUntil(() -> sound.isEnabled());
        assertEquals(R.drawable.icon_sound_on, shadowOf(sound.getDrawable()).getCreatedFromResId());

        live.click(R.id.rl_talk);
        Screens.idleUntil(fragment::isTalking);
        StandInCamera camera = StandInCamera.get(LiveView.CAMERA);
        // Talking is checked on both sides: the fragment's isTalking and the talk-back bytes the
        // camera has received.
        Screens.idleUntil(() -> camera.getTalkBackBytes() > 0);
        assertTrue(camera.getTalkBackBytes() > 0);
        assertTrue(live.activity.findViewById(R.id.rl_talk).isSelected());

        // A second tap on talk ends it and clears the button's selected state.
        live.click(R.id.rl_talk);
        Screens.idleUntil(() -> !fragment.isTalking());
        assertFalse(live.activity.findViewById(R.id.rl_talk).isSelected());
    }

    @Test
    public void theRockerTurnsTheCamera() throws Exception {
        live.play(LiveView.launch());
        View rocker = live.activity.findViewById(R.id.direction_control_vertical_rockerview);
        // A touch one pixel inside the right edge at half height pushes the rocker fully to the
        // right.
        touch(rocker, MotionEvent.ACTION_DOWN, rocker.getWidth() - 1, rocker.getHeight() / 2f);
        // The loop waits while the angle read through the SDK is still 180, and allows up to 3
        // waits for it to change while the finger is held.
        for (int i = 0; i < 3 && panAngle() == 180; i++) {
            Screens.idleUntil(() -> panAngle() != 180);
        }
        touch(rocker, MotionEvent.ACTION_UP, rocker.getWidth() - 1, rocker.getHeight() / 2f);

        // After release the angle must be exactly 185, which is 5 more than the 180 that the loop
        // waited to leave.
        assertEquals(185, panAngle());
    }

    @Test
    public void calibratesThePanTiltAndSaysWhenDone() throws Exception {
        live.play(LiveView.launch());
        // Tapping the tip starts calibration, shown by the calibrating toast and by the LiveView
        // dialog being open.
        live.click(R.id.tv_psp_most_tip);
        Screens.idleUntil(() -> live.activity.getString(R.string.setting_calibrating).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog().isShowing());

        // Calibration gets both 3 s of real time and 15 s of main-looper time before the wait for
        // the dialog to close; the completed toast is expected after that.
        Thread.sleep(3000);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
        Screens.idleUntil(() -> !dialog().isShowing());
        assertFalse(dialog().isShowing());
        assertEquals(live.activity.getString(R.string.setting_calibrating_completed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void setsTheChosenVideoQuality() throws Exception {
        live.play(LiveView.launch());
        live.click(R.id.btn_video_quality);
        // The quality choices appear in a popup window, fetched as the application's latest one.
        PopupWindow qualities = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        qualities.getContentView().findViewById(R.id.super_quality_rl).performClick();
        StandInCamera camera = StandInCamera.get(LiveView.CAMERA);
        // Choosing super must write 89 to the camera's Video video_quality setting, relabel the
        // button with the super-definition string and dismiss the popup.
        Screens.idleUntil(() -> camera.getSetting("Video").get("video_quality").getAsInt() == 89);

        assertEquals(89, camera.getSetting("Video").get("video_quality").getAsInt());
        Screens.idleUntil(() -> live.activity.getString(R.string.super_definition).contentEquals(qualityLabel().getText()));
        assertEquals(live.activity.getString(R.string.super_definition), qualityLabel().getText().toString());
        assertFalse(qualities.isShowing());
    }

    @Test
    public void pullingTheRockerBackToTheCentreStopsTheCameraWhileHeld() throws Exception {
        live.play(LiveView.launch());
        // Tapping the first cell selects the new point, so its mark shows before the rocker moves
        // the camera off it.
        GridView grid = addPreset("Door");
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        shadowOf(getMainLooper()).idle();
        View rocker = live.activity.findViewById(R.id.direction_control_vertical_rockerview);
        // The angle is sampled while the rocker is held at the right edge and then awaited to
        // change, which shows the camera is turning.
        touch(rocker, MotionEvent.ACTION_DOWN, rocker.getWidth() - 1, rocker.getHeight() / 2f);
        int turned = panAngle();
        Screens.idleUntil(() -> panAngle() != turned);

        // The pointer moves back to the centre without being lifted; this is the case under test,
        // a stop while the finger is still down.
        touch(rocker, MotionEvent.ACTION_MOVE, rocker.getWidth() / 2f, rocker.getHeight() / 2f);
        // The camera's stop answer clears the preset's mark, as it no longer sits there.
        Screens.idleUntil(() -> !presetMarked(grid));
        assertFalse(presetMarked(grid));
    }

    @Test
    public void addsRenamesAndDeletesAPresetPoint() throws Exception {
        live.play(LiveView.launch());
        // After addPreset, the SDK's preset list must hold the point under its name, and its
        // picture must be served at the platform path built from the camera id and the point id.
        GridView grid = addPreset("Door");
        Psp_PspInfo point = presets().getPsp()[0];
        assertEquals("Door", point.getPsp_name());
        String picture = live.platform.baseUrl() + "/files/points/" + LiveView.CAMERA + "/" + point.getPsp_id();
        // download returns null until the picture can be fetched, so idleUntil keeps polling, and
        // the body must then be non-empty.
        Screens.idleUntil(() -> download(picture) != null);
        assertTrue(download(picture).length() > 0);

        // The rename item opens a dialog whose et_name field takes the new name; confirming must
        // send modifyVisitPointName to the host and change the camera's own list.
        presetMenu(grid).findViewById(R.id.ir_rename_rl).performClick();
        ((EditText) dialog().findViewById(R.id.et_name)).setText("Gate");
        answer(true);
        Screens.idleUntil(() -> HostRemoteControlService.lastRequest("modifyVisitPointName") != null);
        assertEquals("Gate", HostRemoteControlService.lastRequest("modifyVisitPointName").getString("name"));
        assertEquals("Gate", presets().getPsp()[0].getPsp_name());

        // Deleting must send delVisitPoint with the point id as a string, empty the grid and show
        // the add-point view again.
        presetMenu(grid).findViewById(R.id.ir_delete_rl).performClick();
        answer(true);
        Screens.idleUntil(() -> HostRemoteControlService.lastRequest("delVisitPoint") != null && grid.getAdapter().getCount() == 0);
        assertEquals(String.valueOf(point.getPsp_id()), HostRemoteControlService.lastRequest("delVisitPoint").getString("id"));
        assertEquals(0, presets().getPsp().length);
        assertEquals(View.VISIBLE, live.activity.findViewById(R.id.rl_add_psp).getVisibility());
    }

    @Test
    public void keepsTheCamerasPanoramaOnThePhone() throws Exception {
        // addPanorama registers a panorama for the camera on the platform and returns its bytes;
        // the saved file's length must match theirs.
        byte[] panorama = live.platform.addPanorama(LiveView.CAMERA);
        live.play(LiveView.launch());
        // The file lives at a fixed path under external storage, and a matching length shows the
        // whole image was written.
        File file = new File(Environment.getExternalStorageDirectory(), "Mirvale/Ada/pano/out.jpg");
        Screens.idleUntil(() -> file.length() == panorama.length);

        assertEquals(panorama.length, file.length());
    }

    @Test
    public void aPanoramaGoneFromTheServerWritesNothingOnThePhone() throws Exception {
        // The camera reports a panorama MD5 the platform was never given, so idleUntil is expected
        // to give up waiting for the file, and the check below must find none.
        live.camera.panoramaMd5 = "0123456789abcdef0123456789abcdef";
        live.play(LiveView.launch());
        File file = new File(Environment.getExternalStorageDirectory(), "Mirvale/Ada/pano/out.jpg");
        Screens.idleUntil(file::exists, 3);

        assertFalse(file.exists());
    }

    @Test
    public void theHostOpensTheRemoteControlPanel() throws Exception {
        // The launch intent carries invoke_intent and, as a JSON string, the remote device; this
        // must open the remote-control panel in place of the bottom bar.
        live.play(LiveView.launch().putExtra("invoke_intent", "invoke_remote_control")
                .putExtra("extras", "{\"devSn\":\"ir-1\",\"prodId\":\"TV\"}"));
        View panel = live.activity.findViewById(R.id.special_ir_control_layout);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.GONE, live.activity.findViewById(R.id.rl_video_bottom_1).getVisibility());
        // The invoke intent is used up by the launch, so the application no longer holds it.
        assertNull(VelravikApplication.get().getInvokeIntent());

        live.click(R.id.btn_close_ir);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, live.activity.findViewById(R.id.rl_video_bottom_1).getVisibility());
    }

    @Test
    public void playsInAFloatingWindowAndComesBackFull() throws Exception {
        SpecialVideoFragment fragment = live.play(LiveView.launch());
        // Overlay drawing is allowed in the shadow settings before the floating-window button is
        // pressed.
        ShadowSettings.setCanDrawOverlays(true);
        live.click(R.id.btn_huazhonghua);
        // The button first asks under the is_open_pic_audio title, and answering yes opens the
        // window.
        assertEquals(live.activity.getString(R.string.is_open_pic_audio), dialogTitle().toString());
        answer(true);
        // floatView and its videoState are private fields read by reflection; the wait needs the
        // float player visible and the state RUNNING.
        FloatView window = ReflectionHelpers.getField(fragment, "floatView");
        Screens.idleUntil(() -> window.findViewById(R.id.float_player).getVisibility() == View.VISIBLE
                && ReflectionHelpers.getField(window, "videoState") == com.velravik.player.listener.MediaState.RUNNING);
        assertTrue(window.isShowing() && window.isAttachedToWindow());
        assertFalse(window.isOpenAudio());

        View full = window.findViewById(R.id.delete_window_full);
        // The touches go to the whole window, one pixel in from the full-screen button's left and
        // top, so the window routes them to that button.
        touch(window, MotionEvent.ACTION_DOWN, full.getLeft() + 1, full.getTop() + 1);
        touch(window, MotionEvent.ACTION_UP, full.getLeft() + 1, full.getTop() + 1);
        // The full-screen action must close the window and start SpecialVideoActivity.
        assertFalse(window.isShowing());
        assertEquals(SpecialVideoActivity.class.getName(), live.started());
    }

    @Test
    public void theFloatingWindowsStopButtonStopsItsVideo() throws Exception {
        SpecialVideoFragment fragment = live.play(LiveView.launch());
        ShadowSettings.setCanDrawOverlays(true);
        live.click(R.id.btn_huazhonghua);
        answer(true);
        FloatView window = ReflectionHelpers.getField(fragment, "floatView");
        Screens.idleUntil(() -> ReflectionHelpers.getField(window, "videoState") == com.velravik.player.listener.MediaState.RUNNING);

        View stop = window.findViewById(R.id.window_stop);
        touch(window, MotionEvent.ACTION_DOWN, stop.getLeft() + 1, stop.getTop() + 1);
        touch(window, MotionEvent.ACTION_UP, stop.getLeft() + 1, stop.getTop() + 1);
        // This wait is expected to run out, because the stop must keep the state from returning to
        // RUNNING; the assertion then confirms it.
        Screens.idleUntil(() -> ReflectionHelpers.getField(window, "videoState") == com.velravik.player.listener.MediaState.RUNNING, 3);
        assertTrue(ReflectionHelpers.getField(window, "videoState") != com.velravik.player.listener.MediaState.RUNNING);
    }

    @Test
    public void theAccessoryBannerOpensTheShopOrCloses() throws Exception {
        live.play(LiveView.launch());
        View banner = live.activity.findViewById(R.id.rl_decorate);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A tap in the banner's centre must start an activity in the host app's package with an
        // https shop URL, and leave the banner showing.
        touch(banner, MotionEvent.ACTION_DOWN, banner.getWidth() / 2f, banner.getHeight() / 2f);
        touch(banner, MotionEvent.ACTION_UP, banner.getWidth() / 2f, banner.getHeight() / 2f);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Intent shop = shadowOf(live.activity).getNextStartedActivity();
        assertEquals("com.huawei.smarthome", shop.getComponent().getPackageName());
        assertTrue(shop.getStringExtra("extra_vmall_url").startsWith("https://"));

        // Closing hides the banner, and it stays hidden after the activity is destroyed and a new
        // one is launched, so the dismissal outlives the activity.
        live.click(R.id.img_close_decorate);
        assertEquals(View.GONE, banner.getVisibility());
        live.controller.pause().stop().destroy();
        live.play(LiveView.launch());
        assertEquals(View.GONE, live.activity.findViewById(R.id.rl_decorate).getVisibility());
    }

    @Test
    public void theFacePhotoAsksForTheCameraFirst() throws Exception {
        live.play(LiveView.launch());
        // Without the camera and storage permissions the first click starts nothing; once both are
        // granted, the same click opens FaceDecorateActivity.
        live.click(R.id.rl_face);
        assertNull(live.started());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        live.click(R.id.rl_face);
        Intent face = shadowOf(live.activity).getNextStartedActivity();
        assertEquals("com.garviza.video.plugin.c314.face.FaceDecorateActivity", face.getComponent().getClassName());
    }

    private TextView qualityLabel() {
        return live.activity.findViewById(R.id.btn_video_quality);
    }

    private static CmdDeviceInfo camera() {
        // Reads the camera's command info from the SDK's device cache; the camera must already be
        // cached, because a null device would throw here.
        Device device = DeviceCache.getInstance().getDevice(LiveView.CAMERA);
        return device.getCmdDeviceInfo();
    }

    private static int panAngle() {
        GetDevDirectionRequest request = new GetDevDirectionRequest();
        request.setCh_no(1);
        // Asks the camera for its direction on channel 1, blocks for the single reply and returns
        // its angle_x.
        return Velravik.get().getDeviceSdk().command().getDevDirection(camera(), request).toBlocking().single().getAngle_x();
    }

    private static GetPSPResponse presets() {
        GetPSPRequest request = new GetPSPRequest();
        request.setCh_no(1);
        // Fetches the camera's preset points on channel 1 and blocks for the single reply, so the
        // assertions see the camera's list and not the grid's.
        return Velravik.get().getDeviceSdk().command().presetPoint().getPSP(camera(), request).toBlocking().single();
    }

    /** Saves the camera's direction as a preset point of this name, and returns the points' grid. */
    private GridView addPreset(String name) throws InterruptedException {
        // Opens the preset panel and then its add button, waits for the naming dialog, types the
        // name and confirms.
        live.click(R.id.rl_psp);
        live.click(R.id.img_psp_add);
        Screens.idleUntil(() -> dialog().findViewById(R.id.et_psp_name) != null);
        ((EditText) dialog().findViewById(R.id.et_psp_name)).setText(name);
        answer(true);
        GridView grid = live.activity.findViewById(R.id.psp_gridview);
        // The wait ends when the grid's adapter reports 2 items.
        Screens.idleUntil(() -> grid.getAdapter().getCount() == 2);
        return grid;
    }

    private static boolean presetMarked(GridView grid) {
        // Builds a fresh cell for position 0 from the adapter, so the result follows the adapter's
        // current data and not a row already on screen.
        return grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_psp_select).getVisibility() == View.VISIBLE;
    }

    /** Long-presses the grid's first preset point and returns its rename/delete menu. */
    private View presetMenu(GridView grid) {
        View item = grid.getAdapter().getView(0, null, grid);
        // Calls the grid's long-click listener directly, then idles the looper so the popup is
        // shown before it is taken as the latest popup.
        grid.getOnItemLongClickListener().onItemLongClick(grid, item, 0, 0);
        shadowOf(getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The body the platform serves at url, or null. */
    private static String download(String url) {
        // A failed status and an IOException both give null, which lets callers poll until the
        // platform serves the file.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() ? response.body().string() : null;
        } catch (IOException e) {
            return null;
        }
    }

    private static MotionEvent event(int action, float x, float y) {
        // Down time and event time are both the current uptime, with no meta state, and one helper
        // serves every action because the tests use a single pointer.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    private static void touch(View view, int action, float x, float y) {
        // Idling the main looper after each dispatch runs whatever the view posted, so the next
        // step sees its effect.
        view.dispatchTouchEvent(event(action, x, y));
        shadowOf(getMainLooper()).idle();
    }
}
