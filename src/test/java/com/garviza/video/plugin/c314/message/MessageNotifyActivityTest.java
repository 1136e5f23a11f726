package com.garviza.video.plugin.c314.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.OwnedCamera;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The missed-call list a call nobody answered opens: the camera's calls of the day, which the
 * title bar's edit mode deletes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class MessageNotifyActivityTest {
    @Rule
    public OwnedCamera owned = new OwnedCamera();

    @Test
    public void listsTheMissedCallAndEditModeDeletesIt() throws Exception {
        owned.platform.addAlarmMessage(OwnedCamera.ID, PushMsgType.CALL, System.currentTimeMillis() - 10 * 60 * 1000L);
        MessageNotifyActivity activity = Robolectric.buildActivity(MessageNotifyActivity.class,
                new Intent().putExtra("uuid", OwnedCamera.ID)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerview_notify_msg);
        OwnedCamera.await(() -> list.getChildCount() == 1);
        assertEquals(1, list.getChildCount());

        activity.findViewById(R.id.txt_title_right).performClick();
        shadowOf(getMainLooper()).idle();
        list.getChildAt(0).findViewById(R.id.iv_item_del_msg_rl).performClick();
        assertTrue(((TextView) activity.findViewById(R.id.tv_titlebar_title)).getText().toString().contains("1"));
        activity.findViewById(R.id.delete).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        OwnedCamera.await(() -> owned.platform.messages.isEmpty());

        assertTrue(owned.platform.messages.isEmpty());
    }
}
