package com.zendanor.video.device.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.OwnedCamera;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.cloud.v5.promotions.Promotion;
import com.velravik.sdk.cloud.v5.promotions.PromotionDBManager;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.cloud.CloudAndSdActivity;
import com.zendanor.video.device.presenter.impl.VideoPresenter;
import com.zendanor.video.message.WarningMessageRecyclerViewAdapter;
import com.zendanor.video.message.model.WarningMessage;
import com.zendanor.video.preference.GlobalPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The old live view, opened from an alarm: the host signs the plug-in in, the camera plays, the
 * message tab lists the unread alarm; from it the cloud button plays the cloud recording and a
 * recording made there opens in the local player.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class MainLiveLandsVideoActivityTest {
    @Rule
    public OwnedCamera owned = new OwnedCamera();

    /** Opens the old live view from the alarm's extras, with the terms agreed, until the camera plays. */
    private static MainLiveLandsVideoActivity open() throws InterruptedException {
        // Stored before the screen is built, so the screen finds it when it starts.
        GlobalPrefs.getPreferences(RuntimeEnvironment.getApplication()).putInt("AGREE_TERM_SERVICE", 1);
        // The camera comes only from the EXTRA_UUID extra, as an alarm's tap intent gives it.
        MainLiveLandsVideoActivity activity = Robolectric.buildActivity(MainLiveLandsVideoActivity.class, new Intent()
                .putExtra(MainLiveLandsVideoActivity.EXTRA_UUID, OwnedCamera.ID)).setup().get();
        // The null check comes first because findViewById returns null while the view is not there
        // yet.
        OwnedCamera.await(() -> activity.findViewById(R.id.btn_screenshot_bg) != null
                && activity.findViewById(R.id.btn_screenshot_bg).isEnabled());
        return activity;
    }

    /**
     * Clicks, then runs everything the click posted to the main looper, so the next line sees its
     * effects.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void signsInPlaysTheCameraAndListsItsAlarms() throws Exception {
        // One motion alarm a minute old, added before the screen opens so that the screen's fetch
        // can find it.
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.MOTION, System.currentTimeMillis() - 60 * 1000L);
        MainLiveLandsVideoActivity activity = open();
        View redDot = activity.findViewById(R.id.message_red_iv);
        // The red dot on the message tab is expected to show for the unread alarm.
        OwnedCamera.await(() -> redDot.getVisibility() == View.VISIBLE);
        assertTrue(activity.findViewById(R.id.btn_screenshot_bg).isEnabled());
        assertEquals(View.VISIBLE, redDot.getVisibility());

        // After switching to the alarm tab, the pager must be on page 1 and the red dot must be
        // cleared.
        click(activity, R.id.btn_right_frag);
        WarningMessageRecyclerViewAdapter list = (WarningMessageRecyclerViewAdapter) ((RecyclerView) activity.findViewById(R.id.recyclerview_warning_msg)).getAdapter();
        // The list fills asynchronously, so the test waits for at least one entry.
        OwnedCamera.await(() -> list.getDataSet() != null && !list.getDataSet().isEmpty());
        assertEquals(1, activity.getForbidScrollViewPager().getCurrentItem());
        assertEquals(View.GONE, redDot.getVisibility());
        assertEquals(PushMsgType.MOTION, list.getDataSet().get(0).getPushMsg().getMsgType());
    }

    @Test
    public void cloudButtonPlaysTheCamerasCloudRecording() throws Exception {
        // A PLAN record that starts an hour ago and lasts ten minutes.
        owned.subscribe();
        owned.platform.addCloudRecord(OwnedCamera.ID, System.currentTimeMillis() - 3600 * 1000L, 10 * 60 * 1000L, CloudRecordType.PLAN);
        MainLiveLandsVideoActivity live = open();
        click(live, R.id.btn_cloudrecord);
        // The cloud button queues a CloudAndSdActivity start, which Robolectric does not carry
        // out, so the screen is built from that intent here.
        Intent started = shadowOf(live).getNextStartedActivity();
        CloudAndSdActivity cloud = Robolectric.buildActivity(CloudAndSdActivity.class, started).setup().get();
        View snapshot = cloud.findViewById(R.id.btn_screenshot_bg);
        // The cloud screen's own snapshot button turning on is taken as the recording playing.
        OwnedCamera.await(snapshot::isEnabled);
        assertTrue(snapshot.isEnabled());
    }

    @Test
    public void closingOneLiveViewLeavesTheOtherSavingItsReadAds() throws Exception {
        // Two live views of the same camera: the second is built and destroyed at once, while the
        // first stays open.
        MainLiveLandsVideoActivity first = open();
        Robolectric.buildActivity(MainLiveLandsVideoActivity.class, new Intent()
                .putExtra(MainLiveLandsVideoActivity.EXTRA_UUID, OwnedCamera.ID)).setup().destroy();
        // The first screen must still save a promotion's read state after the second was
        // destroyed; reading it back by device id must give activity id 7.
        first.saveAdReadStaus(new Promotion(OwnedCamera.ID, 7, 2024010100));
        assertEquals(7, new PromotionDBManager(first).queryByDeviceId(OwnedCamera.ID).get(0).activityId);
    }

    @Test
    public void cloudRecordingPlaysAgainWhenTheScreenReturns() throws Exception {
        owned.subscribe();
        // Starts on a whole minute, as the screen resumes from the minute it showed.
        owned.platform.addCloudRecord(OwnedCamera.ID, (System.currentTimeMillis() - 3600 * 1000L) / 60000 * 60000, 10 * 60 * 1000L, CloudRecordType.PLAN);
        // The flow mirrors the test above; the pause and resume below are what is new.
        MainLiveLandsVideoActivity live = open();
        click(live, R.id.btn_cloudrecord);
        ActivityController<CloudAndSdActivity> cloud = Robolectric.buildActivity(CloudAndSdActivity.class, shadowOf(live).getNextStartedActivity()).setup();
        View snapshot = cloud.get().findViewById(R.id.btn_screenshot_bg);
        OwnedCamera.await(snapshot::isEnabled);

        // After the screen pauses and resumes, the cloud recording must play again, so the test
        // waits for the button once more.
        cloud.pause().resume();
        OwnedCamera.await(snapshot::isEnabled);
        assertTrue(snapshot.isEnabled());
    }

    @Test
    public void recordingOpensInTheLocalPlayer() throws Exception {
        MainLiveLandsVideoActivity live = open();
        // The first click starts a local recording and the second, after the sleep, stops it.
        click(live, R.id.btn_record_bg);
        // Lets the recording run for about 1.5 s.
        Thread.sleep(1500);
        click(live, R.id.btn_record_bg);
        View preview = live.findViewById(R.id.rl_screenshot);
        // The preview shows once the recording is done; tapping it queues the local player with
        // the file in the filePath extra.
        OwnedCamera.await(() -> preview.getVisibility() == View.VISIBLE);
        click(live, R.id.rl_screenshot);
        Intent started = shadowOf(live).getNextStartedActivity();
        // The phone's media player (Robolectric's) reads the recording as 65 s long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(started.getStringExtra("filePath")), new ShadowMediaPlayer.MediaInfo(65000, 0));
        LocalRecordVideoActivity player = Robolectric.buildActivity(LocalRecordVideoActivity.class, started).setup().get();
        TextView total = player.findViewById(R.id.total_time);
        OwnedCamera.await(() -> total.getText().length() > 0);
        // The total shown must equal the 65000 ms formatted by VideoPresenter.switchRecordTime.
        assertEquals(VideoPresenter.switchRecordTime(65000), total.getText().toString());
    }

    @Test
    public void alarmsPutAtTheHeadOfTheListShowInTheirOwnRows() throws Exception {
        // The list already holds the platform's motion alarm.
        RecyclerView view = alarmList();
        WarningMessageRecyclerViewAdapter list = (WarningMessageRecyclerViewAdapter) view.getAdapter();

        long now = System.currentTimeMillis();
        List<WarningMessage> newer = new ArrayList<>();
        for (String title : new String[]{"newest", "newer"}) {
            PushMsg pushMsg = new PushMsg();
            pushMsg.setPushId(title);
            pushMsg.setMsgType(PushMsgType.SOUND);
            WarningMessage message = new WarningMessage(pushMsg);
            message.setMsgTitle(title);
            // Each message is one millisecond older than the one before: newest at now, newer at
            // now - 1.
            message.setUtcTime(now - newer.size());
            newer.add(message);
        }
        // Both go in at the head together, in the order given, so newest is expected in row 0 and
        // newer in row 1.
        list.insertItemsFromHead(newer);
        // Laid out tall enough for every row, whatever room the screen leaves the list.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        // After layout the view holders exist, so rows can be read by adapter position.
        view.layout(0, 0, 1080, 20000);
        // Row 1 must show its own title, newer, and not that of another row.
        TextView second = view.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_item_msg_title);
        assertEquals("newer", second.getText().toString());
    }

    /** The old live view's message list, once it shows the camera's alarm of a minute ago. */
    private RecyclerView alarmList() throws InterruptedException {
        // An alarm a minute old, so the list has one platform entry to wait for.
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.MOTION, System.currentTimeMillis() - 60 * 1000L);
        MainLiveLandsVideoActivity activity = open();
        click(activity, R.id.btn_right_frag);
        RecyclerView view = activity.findViewById(R.id.recyclerview_warning_msg);
        WarningMessageRecyclerViewAdapter list = (WarningMessageRecyclerViewAdapter) view.getAdapter();
        OwnedCamera.await(() -> list.getDataSet() != null && !list.getDataSet().isEmpty());
        // Runs what was posted after the data arrived, before the caller lays the list out.
        shadowOf(getMainLooper()).idle();
        return view;
    }

    /** The message list, laid out, with a sound alarm in row 0 and a face alarm without faces in row 1. */
    private RecyclerView listWithAFaceAlarm() throws InterruptedException {
        RecyclerView view = alarmList();
        WarningMessageRecyclerViewAdapter list = (WarningMessageRecyclerViewAdapter) view.getAdapter();
        // Two hand-made alarms for the owned camera, a sound alarm and then a face alarm.
        List<WarningMessage> alarms = new ArrayList<>();
        for (PushMsgType type : new PushMsgType[]{PushMsgType.SOUND, PushMsgType.FACE_DETECT}) {
            PushMsg pushMsg = new PushMsg();
            pushMsg.setPushId("push-" + type);
            pushMsg.setMsgType(type);
            // An empty JSON body, so the face alarm carries no faces.
            pushMsg.setMsgBody("{}");
            WarningMessage message = new WarningMessage(pushMsg);
            message.setDeviceId(OwnedCamera.ID);
            message.setMsgTitle(type.name());
            // As in the test above, each later alarm is a millisecond older, keeping SOUND in row
            // 0 and FACE_DETECT in row 1.
            message.setUtcTime(System.currentTimeMillis() - alarms.size());
            alarms.add(message);
        }
        list.insertItemsFromHead(alarms);
        // The same oversize layout as above, so both rows have view holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
        return view;
    }

    @Test
    public void aFaceAlarmBoundToARecycledRowKeepsNoneOfItsText() throws Exception {
        RecyclerView view = listWithAFaceAlarm();
        // Rebinds row 0's holder, which showed the sound alarm, to the face alarm at position 1,
        // as a RecyclerView does when it reuses a row.
        RecyclerView.ViewHolder recycled = view.findViewHolderForAdapterPosition(0);
        view.getAdapter().onBindViewHolder(recycled, 1);
        TextView content = recycled.itemView.findViewById(R.id.tv_item_msg_content);
        // The content text must come out empty, so nothing from the sound alarm remains in the
        // reused row.
        assertEquals("", content.getText().toString());
    }

    @Test
    public void aFaceAlarmWithoutAFaceOpensItsRecording() throws Exception {
        RecyclerView view = listWithAFaceAlarm();
        Activity activity = (Activity) view.getContext();
        // Tapping the body of the face alarm's row, whose body has no faces, must start
        // AlarmRecordVideoActivity.
        view.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_item_body).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlarmRecordVideoActivity.class.getName(), started.getComponent().getClassName());
    }
}
