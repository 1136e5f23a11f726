/*
 * Tests SpecialVideoActivity end to end under Robolectric. The LiveView rule launches it through
 * MainLiveVideoActivity with the host's extras, and for each test it sets up the platform, a
 * camera owned by Ada, the host service and Wi-Fi. Before opening, a test changes the platform's
 * camera, the host's answers, the saved preferences or the package version code. It then follows
 * the dialogs, the started activities and the requests the host service recorded. Preferences
 * written by one opening are read by the next opening within the same test, and this is how
 * sign-in reuse and the firmware hold are checked.
 */
package com.garviza.video.plugin.c314;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.platform.cache.UserCache;
import com.zendanor.video.account.activity.DevAddByOtherActivity;
import com.zendanor.video.account.privacy.PrivacyDialog;
import com.zendanor.video.preference.GlobalPrefs;
import com.zendanor.video.tip.CommonDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static android.os.Looper.getMainLooper;
import static com.garviza.video.plugin.c314.LiveView.answer;
import static com.garviza.video.plugin.c314.LiveView.dialog;
import static com.garviza.video.plugin.c314.LiveView.dialogTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opening the live view as the host opens it: the terms, signing in through the host and the
 * platform, the ownership check, the host's version gates, the push switch and firmware prompt,
 * and leaving for the other screens, the history on to the pay server's purchase page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SpecialVideoActivityTest {
    /**
     * Runs before and after each test, so every test starts with a fresh platform and camera and
     * ends with them stopped.
     */
    @Rule
    public LiveView live = new LiveView();

    /**
     * These are the same global preferences that LiveView.agreedBefore writes. They are used both
     * to arrange earlier consent and to check what the screen saved.
     */
    private final GlobalPrefs prefs = GlobalPrefs.getPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void signsInThroughTheHostAndShowsTheOwnersCamera() throws Exception {
        SpecialVideoActivity screen = live.open(LiveView.launch());
        // The terms need the checkbox ticked before OK accepts them.
        dialog().findViewById(R.id.img_checkbox_agree).performClick();
        answer(true);
        // The auto-start prompt follows the terms; declining it lets the screen go on to sign in.
        assertEquals(screen.getString(R.string.screens_auto_start_title), dialogTitle().toString());
        answer(false);
        View aiTip = screen.findViewById(R.id.ai_tip_rl);
        // The AI tip only appears after work on the main looper has run, so the test waits for it
        // before skipping.
        Screens.idleUntil(() -> aiTip.getVisibility() == View.VISIBLE);
        live.click(R.id.tv_skip_ai);
        live.waitForPlay();

        // Both consents are saved globally, so later openings skip these dialogs.
        assertEquals(1, prefs.gettGlobalInt("AGREE_TERM_SERVICE", 0));
        assertEquals(1, prefs.gettGlobalInt("AGREE_AI_SERVICE", 0));
        // Signing in used the host's sign-in code and the host's camera list for this host device
        // id.
        assertNotNull(HostRemoteControlService.lastRequest("getHmsCode"));
        assertEquals(LiveView.HOST_ID, HostRemoteControlService.lastRequest("getCameraList").getString("deviceId"));
        assertTrue(UserCache.getCache().getUser().isLogin());
        assertEquals("Ada", UserCache.getCache().getUser().getUserAccountName());
        assertEquals("Front door", ((TextView) screen.findViewById(R.id.tv_dev_title)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_back).getVisibility());
        assertNotNull(screen.getSharedPreferences("Garviza_Pa_DZ01", 0).getString("uptime", null));
    }

    @Test
    public void refusingTheTermsClosesThePluginBeforeSigningIn() {
        SpecialVideoActivity screen = live.open(LiveView.launch());
        // Cancelling the terms dialog closes the plug-in without storing consent and before any
        // code is asked of the host.
        answer(false);

        assertTrue(screen.isFinishing());
        assertEquals(0, prefs.gettGlobalInt("AGREE_TERM_SERVICE", 0));
        assertNull(HostRemoteControlService.lastRequest("getHmsCode"));
    }

    @Test
    public void aFamilyMemberAgreesToTheShareTermsForEachCamera() {
        // The global terms are already agreed, so a family member only sees the per-camera share
        // terms.
        prefs.putGlobalInt("AGREE_TERM_SERVICE", 1);
        live.open(LiveView.launch().putExtra("role", "family"));
        assertTrue(dialog() instanceof PrivacyDialog);
        answer(true);

        // Agreed cameras are kept in one string with a comma before each id, so agreeing for this
        // camera stores ",c314-1".
        assertEquals("," + LiveView.CAMERA, prefs.getString("term_share_agreed_device", ""));
        assertEquals(live.activity.getString(R.string.screens_auto_start_title), dialogTitle().toString());
        // OK on the auto-start prompt starts an activity in the system manager package.
        answer(true);
        assertEquals("com.huawei.systemmanager", shadowOf(live.activity).getNextStartedActivity().getComponent().getPackageName());
        assertNotNull(HostRemoteControlService.lastRequest("getHmsCode"));
    }

    @Test
    public void anotherCamerasShareTermsDoNotCoverThisCamera() {
        prefs.putGlobalInt("AGREE_TERM_SERVICE", 1);
        // ",c314-10" names a different camera whose id begins with this one's id. Because the
        // share terms are still asked, the stored list is not matched by prefix.
        prefs.putString("term_share_agreed_device", "," + LiveView.CAMERA + "0");
        live.open(LiveView.launch().putExtra("role", "family"));

        assertTrue(dialog() instanceof PrivacyDialog);
    }

    @Test
    public void aSharedCameraPlaysWithoutTheOwnersEntries() throws Exception {
        // The camera passes to Bob and is shared with Ada, so Ada opens it as a family member
        // while a firmware update and the push switch are pending.
        PlatformStandIn.User ada = live.camera.owner;
        live.camera.owner = live.platform.addUser("other-code", "Bob");
        live.camera.shares.put(ada.id, "{}");
        live.camera.newFirmware = "2.0.0";
        live.camera.pushSwitch = 1;
        prefs.putString("term_share_agreed_device", "," + LiveView.CAMERA);
        live.play(LiveView.launch().putExtra("role", "family").putExtra("hasDeviceNewVersion", true));

        // For a shared camera, the history, PSP, face and cruise entries stay hidden.
        for (int entry : new int[]{R.id.rl_history, R.id.rl_psp, R.id.rl_face, R.id.rl_cruise}) {
            assertEquals(View.GONE, live.activity.findViewById(entry).getVisibility());
        }
        // The condition is always false, so this runs the looper for the full two seconds (100
        // rounds of 20 ms). That gives late answers time to arrive before the test checks that
        // nothing was sent or shown.
        Screens.idleUntil(() -> false);
        assertNull(HostRemoteControlService.lastRequest("setNotification"));
        assertFalse(dialog() instanceof CommonDialog && dialog().isShowing());
    }

    @Test
    public void aRefusedSignInOffersToRetry() throws Exception {
        // The host now hands out a code that the platform's user does not have, so the sign-in is
        // refused.
        HostRemoteControlService.hmsCode = "expired-code";
        LiveView.agreedBefore();
        SpecialVideoActivity screen = live.open(LiveView.launch());
        View retry = screen.findViewById(R.id.no_net_tip_rl);
        Screens.idleUntil(() -> retry.getVisibility() == View.VISIBLE);
        // While the retry tip is shown, the video container stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.video_container).getVisibility());
        assertTrue(retry.isShown());

        // Restores the owner's code so that the retry through tv_no_net_tip succeeds.
        HostRemoteControlService.hmsCode = live.camera.owner.signInCode;
        live.click(R.id.tv_no_net_tip);
        live.waitForPlay();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.video_container).getVisibility());
    }

    @Test
    public void acceptingTheAiTermsTellsThePlatform() throws Exception {
        prefs.putGlobalInt("AGREE_TERM_SERVICE", 1);
        SpecialVideoActivity screen = live.open(LiveView.launch());
        View aiTip = screen.findViewById(R.id.ai_tip_rl);
        Screens.idleUntil(() -> aiTip.getVisibility() == View.VISIBLE);
        // Opening AI from the tip asks for its terms. Accepting them sends the agreement to the
        // platform, which records it as 1 for the owner.
        live.click(R.id.tv_open_ai);
        dialog().findViewById(R.id.img_checkbox_agree).performClick();
        answer(true);
        live.waitForPlay();

        assertEquals(1, live.camera.owner.aiAgreement);
        assertEquals(View.GONE, aiTip.getVisibility());
    }

    @Test
    public void aFreshSignInIsReusedWithoutTheHost() throws Exception {
        live.play(LiveView.launch());
        // Closes the first screen completely; the sign-in it made is kept.
        live.controller.pause().stop().destroy();
        // Clears the recorded host requests so that only the second opening's requests are
        // checked.
        HostRemoteControlService.received.clear();

        live.open(LiveView.launch());
        live.waitForPlay();
        // The second opening asks the host for no new sign-in code, but it still asks for the
        // camera list.
        assertNull(HostRemoteControlService.lastRequest("getHmsCode"));
        assertNotNull(HostRemoteControlService.lastRequest("getCameraList"));
    }

    @Test
    public void anOldHostIsAskedToUpdate() throws Exception {
        HostRemoteControlService.failWith("getHmsCode", HostRemoteControlService.CODE_NOT_SUPPORTED);
        prefs.putGlobalInt("AGREE_TERM_SERVICE", 1);
        SpecialVideoActivity screen = live.open(LiveView.launch());
        // Waits until the latest dialog has a dialog_title view, which is the view dialogTitle
        // falls back to for this prompt.
        Screens.idleUntil(() -> dialog().findViewById(R.id.dialog_title) != null);
        assertEquals(screen.getString(R.string.update_tip), dialogTitle().toString());
        answer(true);

        assertEquals("com.huawei.smarthome.mine.SettingsActivity", live.started());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aHostThatNeverSignsInClosesThePluginAfter30Seconds() {
        HostRemoteControlService.failWith("getHmsCode", HostRemoteControlService.NO_ANSWER);
        prefs.putGlobalInt("AGREE_TERM_SERVICE", 1);
        SpecialVideoActivity screen = live.open(LiveView.launch());
        // Same timing as the 30-second limit: the screen is open at 29 s and closing at 31 s.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(screen.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.get_hmscode_failed) + "(3001)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCameraOfAnotherAccountShowsItsOwner() throws Exception {
        // The platform now lists Bob as the owner, so Ada's sign-in leads to DevAddByOtherActivity
        // with Bob's name.
        live.camera.owner = live.platform.addUser("other-code", "Bob");
        LiveView.agreedBefore();
        live.open(LiveView.launch());
        // Peeks rather than takes the started intent, so the next line can still read it.
        Screens.idleUntil(() -> shadowOf(live.activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(live.activity).getNextStartedActivity();
        assertEquals(DevAddByOtherActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Bob", next.getStringExtra("ownerAccount"));
    }

    @Test
    public void aCameraThePlatformDoesNotKnowClosesWithAnError() throws Exception {
        // With the camera removed from the platform, the screen closes and shows the
        // error_plug_device_o toast.
        live.platform.cameras.remove(LiveView.CAMERA);
        LiveView.agreedBefore();
        SpecialVideoActivity screen = live.open(LiveView.launch());
        Screens.idleUntil(screen::isFinishing);

        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.error_plug_device_o), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mirrorsThePushSwitchToACurrentHostOnly() throws Exception {
        // The platform's push switch is on, so a current host receives setNotification with enable
        // "1".
        live.camera.pushSwitch = 1;
        live.play(LiveView.launch());
        Screens.idleUntil(() -> HostRemoteControlService.lastRequest("setNotification") != null);
        assertEquals("1", HostRemoteControlService.lastRequest("setNotification").getString("enable"));
        live.controller.pause().stop().destroy();

        HostRemoteControlService.received.clear();
        // With a version code one below HOST_VERSION_CODE, the second opening sends no
        // setNotification.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo(
                RuntimeEnvironment.getApplication().getPackageName()).versionCode = HostProcessApplication.HOST_VERSION_CODE - 1;
        live.play(LiveView.launch());
        // Runs the full two seconds so that a late request would have been recorded.
        Screens.idleUntil(() -> false);
        assertNull(HostRemoteControlService.lastRequest("setNotification"));
    }

    @Test
    public void offersNewFirmwareThroughTheHost() throws Exception {
        // The hasDeviceNewVersion extra together with the platform's newer firmware brings up the
        // has_new_version prompt; OK then opens the host's upgrade screen.
        live.camera.newFirmware = "2.0.0";
        live.play(LiveView.launch().putExtra("hasDeviceNewVersion", true));
        Screens.idleUntil(() -> dialog().findViewById(R.id.tv_title_dialog) != null);
        assertEquals(live.activity.getString(R.string.has_new_version), dialogTitle().toString());
        answer(true);

        assertEquals("com.huawei.smarthome.about.DeviceUpgradeActivity", live.started());
    }

    @Test
    public void aDeclinedFirmwareIsNotOfferedAgainForADay() throws Exception {
        live.camera.newFirmware = "2.0.0";
        live.play(LiveView.launch().putExtra("hasDeviceNewVersion", true));
        Screens.idleUntil(() -> dialog().findViewById(R.id.tv_title_dialog) != null);
        // Declining saves the offered version "2.0.0" under new_version.
        answer(false);
        assertEquals("2.0.0", prefs.getString("new_version", ""));
        live.controller.pause().stop().destroy();

        // A newer firmware, 2.0.1, still gets no prompt on the next opening, so the hold does not
        // end just because the version changed.
        live.camera.newFirmware = "2.0.1";
        live.play(LiveView.launch().putExtra("hasDeviceNewVersion", true));
        Screens.idleUntil(() -> false);
        assertFalse(dialog().isShowing());
        live.controller.pause().stop().destroy();

        // Moves the value stored under key "0" back by 25 × 3600 = 90000, which is 25 hours
        // counted in seconds, so the one-day hold has passed.
        prefs.putLong("0", prefs.getLong("0", 0) - 25 * 3600);
        live.play(LiveView.launch().putExtra("hasDeviceNewVersion", true));
        // With the hold over, the prompt comes back.
        Screens.idleUntil(() -> dialog().isShowing());
        assertEquals(live.activity.getString(R.string.has_new_version), dialogTitle().toString());
    }

    @Test
    public void leavesForTheOtherScreens() throws Exception {
        live.play(LiveView.launch());
        String[] screens = new String[5];
        int[] buttons = {R.id.rl_history, R.id.rl_cruise, R.id.btn_more_cmd, R.id.rl_msg, R.id.rl_photo};
        // Each click's started screen is taken before the next click, so every entry in screens
        // belongs to its own button.
        for (int i = 0; i < buttons.length; i++) {
            live.click(buttons[i]);
            screens[i] = live.started();
        }

        assertEquals("SpecialCloudAndSDActivity", simpleName(screens[0]));
        assertEquals("TimingCruiseActivity", simpleName(screens[1]));
        assertEquals("SettingActivity", simpleName(screens[2]));
        assertEquals("SpecialVideoFourActivity", simpleName(screens[3]));
        assertEquals("FileExplore", simpleName(screens[4]));

        // Follows history to its more button, which opens the order page. The URL that page loads
        // must start with the platform's /pay/ path and this camera's device_id.
        live.click(R.id.rl_history);
        ActivityController<SpecialCloudAndSDActivity> history = Robolectric.buildActivity(SpecialCloudAndSDActivity.class,
                shadowOf(live.activity).getNextStartedActivity()).setup();
        history.get().findViewById(R.id.btn_more_cmd).performClick();
        ActivityController<OrderDetailWebViewActivity> order = Robolectric.buildActivity(OrderDetailWebViewActivity.class,
                shadowOf(history.get()).getNextStartedActivity()).setup();
        String url = shadowOf((WebView) order.get().findViewById(R.id.order_detail_webview)).getLastLoadedUrl();
        order.pause().stop().destroy();
        history.pause().stop().destroy();
        assertTrue(url, url.startsWith(live.platform.baseUrl() + "/pay/?device_id=" + LiveView.CAMERA + "&"));
        // Fetches that page over HTTP from the platform; it names the camera and Ada and shows the
        // order as not paid.
        try (Response page = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(page.body().string().contains("<h1>Front door</h1><p>Cloud storage order for Ada: not paid."));
        }
    }

    @Test
    public void leavingWhileTalkingAsksFirst() throws Exception {
        // Granted first, since talking records audio.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        SpecialVideoFragment fragment = live.play(LiveView.launch());
        live.click(R.id.rl_talk);
        Screens.idleUntil(fragment::isTalking);

        // Pressing back while talking shows the talk_break_tip dialog first. OK closes the screen
        // and signs the user out of UserCache.
        live.activity.onBackPressed();
        assertEquals(live.activity.getString(R.string.talk_break_tip), dialogTitle().toString());
        assertFalse(live.activity.isFinishing());
        answer(true);
        assertTrue(live.activity.isFinishing());
        assertFalse(UserCache.getCache().getUser().isLogin());
    }

    @Test
    public void fullScreenTurnsTheSameScreenToLandscapeWithoutBars() throws Exception {
        live.play(LiveView.launch());
        live.click(R.id.btn_fullscreen);
        // Full screen only requests landscape; the test applies the landscape qualifier and the
        // configuration change itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        live.controller.configurationChange();
        shadowOf(getMainLooper()).idle();

        // The same activity instance survives the change, so the screen handles the rotation
        // itself instead of being recreated.
        assertSame(live.activity, live.controller.get());
        assertEquals(View.GONE, live.activity.findViewById(R.id.rl_portrait_title_bar).getVisibility());
        assertEquals(View.GONE, live.activity.findViewById(R.id.rl_video_bottom).getVisibility());
        // Besides the hidden bars, the window's flags include FLAG_FULLSCREEN.
        assertTrue((live.activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    private static String simpleName(String className) {
        // Returns the text after the last dot, so "a.b.FileExplore" gives "FileExplore". A name
        // with no dot is returned whole, because lastIndexOf gives -1.
        return className.substring(className.lastIndexOf('.') + 1);
    }
}
