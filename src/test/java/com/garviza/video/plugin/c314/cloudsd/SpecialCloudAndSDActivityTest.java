/*
 * Robolectric tests open SpecialCloudAndSDActivity for the OwnedCamera rule's camera, seed cloud
 * recordings through the rule's platform, and drive the day strip, tabs and buttons. open keeps
 * the ActivityController in a field, so a later configuration change goes to the same controller.
 * Playback is detected through icon, by the play/stop button's drawable resource switching to
 * icon_stop_special. On the SD tab, views are looked up under the shown fragment's view rather
 * than the activity. The waits poll a condition through the rule's await and awaitSettled.
 */
package com.garviza.video.plugin.c314.cloudsd;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.OwnedCamera;
import com.garviza.video.plugin.c314.Screens;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.constant.device.OnlineType;
import com.velravik.sdk.platform.entity.device.Device;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The history screen plays the camera's cloud recordings of the day picked, and only for a
 * camera with a subscription; without one it offers the purchase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SpecialCloudAndSDActivityTest {
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000; the final long literal makes the
     * last multiplication run in long.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    @Rule
    public OwnedCamera owned = new OwnedCamera();

    /**
     * Set by open; the full-screen test needs it to deliver the configuration change.
     */
    private ActivityController<SpecialCloudAndSDActivity> controller;

    private SpecialCloudAndSDActivity open() {
        controller = Robolectric.buildActivity(SpecialCloudAndSDActivity.class,
                new Intent().putExtra("device_id", OwnedCamera.ID)).setup();
        // Runs the work posted during setup before the screen is handed back.
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Gives 0 when there is no drawable, else the resource id the drawable was created from, so it
     * compares directly with R.drawable ids.
     */
    private static int icon(ImageView view) {
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** Opens the screen with a cloud recording of yesterday and picks that day. */
    private SpecialCloudAndSDActivity pickYesterday() throws Exception {
        // The subscription lets the cloud recording play.
        owned.subscribe();
        // The recording starts exactly one day ago and lasts 10 × 60 × 1000 = 600,000 ms, ten
        // minutes.
        owned.platform.addCloudRecord(OwnedCamera.ID, System.currentTimeMillis() - DAY, 10 * 60 * 1000L, CloudRecordType.PLAN);
        SpecialCloudAndSDActivity activity = open();
        View noRecord = activity.findViewById(R.id.sd_no_record);
        // Today has no recording (the only one is yesterday's), so the no-record view shows once
        // the screen has loaded.
        owned.awaitSettled(() -> noRecord.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noRecord.getVisibility());

        RecyclerView days = activity.findViewById(R.id.recyclerview_select_date);
        // The strip's last item is today, so count − 2 is yesterday; with seven days shown that is
        // position 5.
        days.findViewHolderForAdapterPosition(days.getAdapter().getItemCount() - 2).itemView.performClick();
        ImageView playStop = activity.findViewById(R.id.btn_stop_video);
        // The button switching to the stop icon is the sign that playback started.
        OwnedCamera.await(() -> icon(playStop) == R.drawable.icon_stop_special);
        return activity;
    }

    @Test
    public void pickingYesterdayPlaysItsCloudRecording() throws Exception {
        SpecialCloudAndSDActivity activity = pickYesterday();

        assertEquals(R.drawable.icon_stop_special, icon(activity.findViewById(R.id.btn_stop_video)));
        assertEquals(View.GONE, activity.findViewById(R.id.sd_no_record).getVisibility());
    }

    @Test
    public void fullScreenTurnsTheSameScreenToLandscapeWithoutBars() throws Exception {
        SpecialCloudAndSDActivity activity = pickYesterday();
        activity.findViewById(R.id.btn_fullscreen).performClick();
        // The click only records the requested orientation; the qualifiers and configuration
        // change below make it take effect.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        shadowOf(getMainLooper()).idle();

        // The controller keeps the same instance only when the activity handles the change itself
        // instead of being recreated.
        assertSame(activity, controller.get());
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, activity.getResources().getConfiguration().orientation);
        assertEquals(View.GONE, activity.findViewById(R.id.rl_portrait_title_bar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_frag_change).getVisibility());
        // The portrait command bar sits in the tab's view, not the activity's.
        assertEquals(View.GONE, shown(activity).findViewById(R.id.rl_portrait_cmd).getVisibility());
        // The fullscreen bit is set on the window's flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    /** The view of the tab shown. */
    private static View shown(SpecialCloudAndSDActivity activity) {
        // The first fragment in the activity's fragment manager.
        return activity.getSupportFragmentManager().getFragments().get(0).getView();
    }

    /** Yesterday in the SD tab's strip (the days the card has recordings of), once it is laid out. */
    private static RecyclerView.ViewHolder sdDay(SpecialCloudAndSDActivity activity) {
        RecyclerView days = shown(activity).findViewById(R.id.recyclerview_select_date);
        // Null until the strip exists, is attached and has an adapter, so polling it before the
        // tab is laid out throws nothing; count − 2 is yesterday as on the cloud strip.
        return days == null || !days.isAttachedToWindow() || days.getAdapter() == null ? null : days.findViewHolderForAdapterPosition(days.getAdapter().getItemCount() - 2);
    }

    /** Opens the screen, turns to the SD tab and picks yesterday there. */
    private SpecialCloudAndSDActivity pickYesterdayOnTheSdTab() throws Exception {
        SpecialCloudAndSDActivity activity = open();
        // Turns to the SD tab.
        activity.findViewById(R.id.btn_right_frag).performClick();
        // Waits for the SD strip to be ready before clicking its day.
        owned.awaitSettled(() -> sdDay(activity) != null);
        sdDay(activity).itemView.performClick();
        return activity;
    }

    @Test
    public void sdTabPlaysTheCardsRecordingOfTheDayPicked() throws Exception {
        SpecialCloudAndSDActivity activity = pickYesterdayOnTheSdTab();
        // The SD tab has its own play/stop button, read under the shown fragment's view.
        OwnedCamera.await(() -> icon(shown(activity).findViewById(R.id.btn_stop_video)) == R.drawable.icon_stop_special);

        assertEquals(R.drawable.icon_stop_special, icon(shown(activity).findViewById(R.id.btn_stop_video)));
    }

    @Test
    public void sdTabWakesASleepingCameraAndThenPlays() throws Exception {
        // Both the camera double's online value and the cached device's online type are set, so
        // both report the camera asleep.
        owned.camera.online = 2;
        DeviceCache.getInstance().getDevice(OwnedCamera.ID).setOnlineType(OnlineType.SLEEP);
        SpecialCloudAndSDActivity activity = pickYesterdayOnTheSdTab();
        // Instead of playing, the tab shows the sleep tip.
        owned.awaitSettled(() -> Screens.shows(activity, R.string.dev_sleep_tip));
        assertTrue(Screens.shows(activity, R.string.dev_sleep_tip));

        shown(activity).findViewById(R.id.open_rl).performClick();
        // The waking tip shows on the click itself, before any waiting.
        assertTrue(Screens.shows(activity, R.string.dev_waking_tip));
        OwnedCamera.await(() -> icon(shown(activity).findViewById(R.id.btn_stop_video)) == R.drawable.icon_stop_special);
        assertEquals(R.drawable.icon_stop_special, icon(shown(activity).findViewById(R.id.btn_stop_video)));
    }

    @Test
    public void withoutSubscriptionNothingPlaysAndMoreOffersThePurchase() throws Exception {
        // Recorded an hour ago, so it falls on today, but subscribe is never called.
        owned.platform.addCloudRecord(OwnedCamera.ID, System.currentTimeMillis() - 3600 * 1000L, 10 * 60 * 1000L, CloudRecordType.PLAN);
        SpecialCloudAndSDActivity activity = open();
        View noRecord = activity.findViewById(R.id.sd_no_record);
        OwnedCamera.await(() -> noRecord.getVisibility() == View.VISIBLE);
        // Without a subscription today's recording is not played and the no-record view shows.
        assertEquals(View.VISIBLE, noRecord.getVisibility());

        activity.findViewById(R.id.btn_more_cmd).performClick();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailWebViewActivity.class.getName(), purchase.getComponent().getClassName());
        // The purchase page receives the same device id.
        assertEquals(OwnedCamera.ID, purchase.getStringExtra("device_id"));
    }
}
