/*
 * Follows one motion alarm from the cloud and SD history screen to its snapshot, and from there to
 * the cloud purchase page. The OwnedCamera rule supplies a platform and a camera owned by the
 * test, and the alarm is stored one second into yesterday. The test picks yesterday in the date
 * strip, taps the single alarm row and builds the snapshot screen from the intent that tap
 * records. The date strip, the alarm list and the picture all fill asynchronously, so each step
 * waits on awaitSettled or await before it reads or clicks a view.
 */
package com.zendanor.video.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.OwnedCamera;
import com.garviza.video.plugin.c314.cloudsd.SpecialCloudAndSDActivity;
import com.garviza.video.plugin.c314.message.MessageNotifyFragmentTest;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.cloud.activity.OrderDetailWebViewActivity;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;
import com.zendanor.video.util.DateUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import app.VelravikApplication;
import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * An alarm too old to play as a clip without cloud storage opens its snapshot, which offers the
 * cloud purchase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class, qualifiers = "w360dp-h780dp")
public class MsgPicActivityTest {
    @Rule
    public OwnedCamera owned = new OwnedCamera();

    @Test
    public void yesterdaysAlarmOpensItsSnapshotWithThePurchaseOffer() throws Exception {
        Calendar today = Calendar.getInstance();
        // Calendar.MONTH counts from zero, so it gets +1 before being passed to formatDate.
        // Subtracting 24 * 3600 * 1000 = 86,400,000 ms moves the result back one whole day.
        long yesterday = DateUtil.formatDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1,
                today.get(Calendar.DAY_OF_MONTH)) - 24 * 3600 * 1000L;
        // The alarm is placed 1000 ms after that timestamp, so it falls inside yesterday rather
        // than on its boundary.
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.MOTION, yesterday + 1000);
        VelravikApplication.get().setDeviceId(OwnedCamera.ID);
        SpecialCloudAndSDActivity history = Robolectric.buildActivity(SpecialCloudAndSDActivity.class,
                new Intent().putExtra("device_id", OwnedCamera.ID)).setup().get();
        // The date list comes with the timeline, which the screen adds once the cloud info arrives.
        owned.awaitSettled(() -> history.findViewById(R.id.recyclerview_select_date) != null
                && ((RecyclerView) history.findViewById(R.id.recyclerview_select_date)).getChildCount() > 1);
        RecyclerView days = history.findViewById(R.id.recyclerview_select_date);
        // The second-to-last date is chosen; this is yesterday because the strip ends with today.
        // With 7 dates, for example, position 5 is clicked.
        days.findViewHolderForAdapterPosition(days.getAdapter().getItemCount() - 2).itemView.performClick();
        RecyclerView list = history.findViewById(R.id.recyclerview_notify_msg);
        // Exactly one row is expected, because only the one alarm was added.
        owned.awaitSettled(() -> list.getAdapter().getItemCount() == 1);

        MessageNotifyFragmentTest.row(list, 0).findViewById(R.id.rl_item_body).performClick();
        // Robolectric records the start instead of launching it, so the intent is taken from the
        // history screen's shadow.
        Intent picture = shadowOf(history).getNextStartedActivity();
        assertEquals(MsgPicActivity.class.getName(), picture.getComponent().getClassName());
        // The snapshot screen is built from the captured intent, so it receives exactly the extras
        // the row set.
        MsgPicActivity activity = Robolectric.buildActivity(MsgPicActivity.class, picture).setup().get();
        PhotoView photo = activity.findViewById(R.id.pv_msg_pic);
        // The picture loads asynchronously, so the drawable is awaited before it is asserted.
        OwnedCamera.await(() -> photo.getDrawable() != null);
        assertNotNull(photo.getDrawable());

        // Tapping the open-cloud row must start the purchase web page, which is captured the same
        // way as the snapshot intent.
        activity.findViewById(R.id.tv_open_cloud).performClick();
        Intent purchase = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailWebViewActivity.class.getName(), purchase.getComponent().getClassName());
    }
}
