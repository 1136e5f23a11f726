/*
 * Robolectric tests of the alarm list on the history screen, SpecialCloudAndSDActivity, at the
 * w360dp-h780dp size, with alarm messages and cloud records seeded through the OwnedCamera rule.
 * open builds the screen and idles the main looper, and the tests then wait on the list's adapter.
 * The list is the first child fragment of the screen's first fragment, a MessageNotifyFragment
 * whose adapter and popups the tests read directly. row binds a fresh holder for a list position,
 * and dayButton searches the date popup's view tree for one day's cell.
 */
package com.garviza.video.plugin.c314.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.OwnedCamera;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.platform.constant.cloud.CloudRecordType;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The history screen's alarm messages of the day: listed, and a tap plays the alarm's clip.
 * The date popup lists another day's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class, qualifiers = "w360dp-h780dp")
public class MessageNotifyFragmentTest {
    @Rule
    public OwnedCamera owned = new OwnedCamera();

    private SpecialCloudAndSDActivity open() {
        SpecialCloudAndSDActivity activity = Robolectric.buildActivity(SpecialCloudAndSDActivity.class,
                new Intent().putExtra("device_id", OwnedCamera.ID)).setup().get();
        // Runs the work posted during setup before the screen is handed back.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static int icon(ImageView view) {
        // Gives 0 when there is no drawable, else the resource id the drawable was created from.
        return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The list's row at position, bound as the list binds it, whether or not it has room on screen. */
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Because the holder is made and bound directly, the row need not be laid out; clicks on
        // it reach the listeners binding set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The date popup's button for day: the calendar's day views are its only checkable views. */
    private static View dayButton(View view, CalendarDay day) throws Exception {
        if (view instanceof CheckedTextView) {
            // Looked up on the runtime class; setAccessible lets invoke work even if that class is
            // not public.
            Method date = view.getClass().getMethod("getDate");
            date.setAccessible(true);
            // A day cell for another date gives null, so the search goes on.
            return day.equals(date.invoke(view)) ? view : null;
        }
        // Depth first through the children; a view that is not a group has none, so the loop stops
        // at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = dayButton(((ViewGroup) view).getChildAt(i), day);
            if (found != null) {
                return found;
            }
        }
        // Null when no cell holds the day, for instance a day the popup does not show.
        return null;
    }

    @Test
    public void tappingAnAlarmPlaysItsClip() throws Exception {
        long alarm = System.currentTimeMillis() - 30 * 60 * 1000L;
        // The record starts 5 s before the alarm and lasts 60 s, so it covers the alarm's time.
        owned.platform.addCloudRecord(OwnedCamera.ID, alarm - 5000, 60 * 1000L, CloudRecordType.ALARM);
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.MOTION, alarm);
        SpecialCloudAndSDActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_notify_msg);
        owned.awaitSettled(() -> list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());

        // The tap plays the alarm's clip in the screen's player, shown by the stop icon.
        list.getChildAt(0).findViewById(R.id.rl_item_body).performClick();
        ImageView playStop = activity.findViewById(R.id.btn_stop_video);
        OwnedCamera.await(() -> icon(playStop) == R.drawable.icon_stop_special);
        assertEquals(R.drawable.icon_stop_special, icon(playStop));
    }

    @Test
    public void editModeDeletesTheSelectedAlarm() throws Exception {
        long alarm = System.currentTimeMillis() - 30 * 60 * 1000L;
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.MOTION, alarm);
        SpecialCloudAndSDActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_notify_msg);
        owned.awaitSettled(() -> list.getAdapter().getItemCount() == 1);

        // The edit button puts the list into edit mode.
        activity.findViewById(R.id.txt_msg_edit).performClick();
        shadowOf(getMainLooper()).idle();
        // row binds a fresh holder for position 0, so the delete toggle is reached whether or not
        // that row is laid out.
        row(list, 0).findViewById(R.id.iv_item_del_msg_rl).performClick();
        shadowOf(getMainLooper()).idle();
        activity.findViewById(R.id.delete).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        // Waits for both the platform store and the adapter to empty.
        OwnedCamera.await(() -> owned.platform.messages.isEmpty() && list.getAdapter().getItemCount() == 0);

        assertTrue(owned.platform.messages.isEmpty());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void pickingATagListsOnlyThatKindOfAlarm() throws Exception {
        long alarm = System.currentTimeMillis() - 30 * 60 * 1000L;
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.MOTION, alarm);
        // A sound alarm one minute after the motion alarm; both fall on today.
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.SOUND, alarm + 60 * 1000L);
        SpecialCloudAndSDActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_notify_msg);
        owned.awaitSettled(() -> list.getAdapter().getItemCount() == 2);

        activity.findViewById(R.id.btn_date_pick).performClick();
        // The first child fragment of the screen's first fragment holds the list.
        MessageNotifyFragment messages = (MessageNotifyFragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);
        ViewGroup tags = messages.tagWindow.getContentView().findViewById(R.id.cp_default_tag);
        String motion = activity.getString(R.string.physics_move_switch);
        for (int i = 0; i < tags.getChildCount(); i++) {
            // Tags are matched by their label, the motion switch's string.
            if (motion.equals(((TextView) tags.getChildAt(i)).getText().toString())) {
                tags.getChildAt(i).performClick();
            }
        }
        // The sound alarm drops out of the list.
        OwnedCamera.await(() -> list.getAdapter().getItemCount() == 1);

        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(PushMsgType.MOTION, messages.mAdapter.getDataSet().get(0).getPushMsg().getMsgType());
    }

    @Test
    public void pickingAnotherDayListsThatDaysAlarms() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Noon keeps the time inside yesterday whatever the current hour.
        yesterday.set(Calendar.HOUR_OF_DAY, 12);
        // Today's alarm, one second old, is the only one listed at first.
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.MOTION, System.currentTimeMillis() - 1000);
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.SOUND, yesterday.getTimeInMillis());
        SpecialCloudAndSDActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerview_notify_msg);
        owned.awaitSettled(() -> list.getAdapter().getItemCount() == 1);
        MessageNotifyFragment messages = (MessageNotifyFragment) activity.getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0);

        activity.findViewById(R.id.txt_message_filtrate_date).performClick();
        // Idling builds the popup's content before its day cell is searched.
        shadowOf(getMainLooper()).idle();
        dayButton(messages.dateWindow.getContentView(), CalendarDay.from(yesterday)).performClick();
        // The list shows again with just yesterday's sound alarm.
        owned.awaitSettled(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1
                && messages.mAdapter.getDataSet().get(0).getPushMsg().getMsgType() == PushMsgType.SOUND);

        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(PushMsgType.SOUND, messages.mAdapter.getDataSet().get(0).getPushMsg().getMsgType());
    }
}
