/*
 * Drives an unowned, off-line camera through the live screen's first-opening flow into
 * OfflineSettingActivity, then checks what that settings screen sends to HostRemoteControlService.
 * The @Before method builds the settings activity from the intent the live screen actually
 * started, so each test begins on a screen reached the way a user reaches it. The open helper
 * follows a row click to the activity it started and sets that activity up. The tests then read
 * the host's recorded requests by method name to check the rename, the room and the deletion.
 */
package com.garviza.video.plugin.c314.setting;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.LiveView;
import com.garviza.video.plugin.c314.Screens;
import com.garviza.video.plugin.c314.SpecialVideoActivity;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.zendanor.video.settings.DeviceNameActivity;
import com.zendanor.video.settings.DevicePositionActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A camera off line at its first opening: the live view shows the off-line tip, and its more
 * button opens the off-line settings, which rename the camera and set its room through their own
 * screens, and delete it, all on the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class OfflineSettingActivityTest {
    @Rule
    public LiveView live = new LiveView();

    private ActivityController<OfflineSettingActivity> controller;
    private OfflineSettingActivity activity;

    @Before
    public void openedFromTheHostsLaunchWhileOffLine() throws Exception {
        // With a null owner and online set to 0 at launch, the test expects the first off-line tip
        // to appear on the live screen.
        live.camera.owner = null;
        live.camera.online = 0;
        LiveView.agreedBefore();
        SpecialVideoActivity screen = live.open(LiveView.launch());
        View tip = screen.findViewById(R.id.first_offline_tip_rl);
        // The tip turns visible only after the launch's own asynchronous work, so the test polls
        // for it instead of checking once.
        Screens.idleUntil(() -> tip.getVisibility() == View.VISIBLE, 10);
        assertEquals(View.VISIBLE, tip.getVisibility());
        // isShown also requires every ancestor to be visible, so this catches a visible tip hidden
        // inside a hidden parent.
        assertTrue(tip.isShown());

        live.click(R.id.btn_more_cmd);
        // Robolectric records the started intent without launching it, so the intent is taken from
        // the shadow and its target is checked before an activity is built from it.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OfflineSettingActivity.class.getName(), next.getComponent().getClassName());
        // Building from that same intent keeps every extra the live screen put on it.
        controller = Robolectric.buildActivity(OfflineSettingActivity.class, next).setup();
        activity = controller.get();
    }

    /** Clicks the row and opens the screen it starts. */
    private <T extends Activity> T open(int row, Class<T> screen) {
        activity.findViewById(row).performClick();
        // Runs the work the click posted before the started intent is read.
        shadowOf(getMainLooper()).idle();
        // getNextStartedActivity takes the intent off the recorded queue, so each call to open
        // reads the screen started by its own click.
        return Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void nameAndRoomScreensSetThemOnTheHost() throws Exception {
        DeviceNameActivity name = open(R.id.name_rl, DeviceNameActivity.class);
        ((EditText) name.findViewById(R.id.edt_rename)).setText("Porch");
        name.findViewById(R.id.tv_save).performClick();
        // Save finishes the name screen after the host answers, so the test waits on isFinishing
        // rather than a fixed delay before reading the recorded request.
        Screens.idleUntil(name::isFinishing);
        assertTrue(name.isFinishing());
        assertEquals("Porch", HostRemoteControlService.lastRequest("setDeviceName").getString("deviceName"));
        // The id sent to the host is LiveView.HOST_ID, not the plugin's own camera id.
        assertEquals(LiveView.HOST_ID, HostRemoteControlService.lastRequest("setDeviceName").getString("deviceId"));

        DevicePositionActivity room = open(R.id.position_rl, DevicePositionActivity.class);
        ListView rooms = room.findViewById(R.id.lv_position);
        shadowOf(rooms).populateItems();
        // Child 1 is the second room in the list, which the test expects to be Kitchen.
        rooms.getChildAt(1).findViewById(R.id.select_position_layout).performClick();
        Screens.idleUntil(room::isFinishing);
        assertTrue(room.isFinishing());
        assertEquals("Kitchen", HostRemoteControlService.lastRequest("setDeviceRoomName").getString("roomName"));

        // The rows are read only after a pause and resume, so the new name and room are expected
        // to show once the screen returns to the foreground.
        controller.pause().resume();
        assertEquals("Porch", ((TextView) activity.findViewById(R.id.tv_name_value)).getText().toString());
        assertEquals("Kitchen", ((TextView) activity.findViewById(R.id.tv_position_value)).getText().toString());
    }

    @Test
    public void aRenameTheHostRefusesIsToldInWords() throws Exception {
        // The host answers setDeviceName with error 12; the toast is expected to end with the code
        // negated, as "-12".
        HostRemoteControlService.failWith("setDeviceName", 12);
        DeviceNameActivity name = open(R.id.name_rl, DeviceNameActivity.class);
        ((EditText) name.findViewById(R.id.edt_rename)).setText("Porch");
        name.findViewById(R.id.tv_save).performClick();
        // String.valueOf turns a missing toast text into "null", so the poll does not throw before
        // any toast has been shown.
        Screens.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("-12"));
        assertEquals(name.getString(R.string.set_name_fail) + "  -12", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheCameraFromTheHost() throws Exception {
        activity.findViewById(R.id.cancel_bind_rl).performClick();
        // The delete row opens a confirmation dialog; idling shows it, so getLatestDialog returns
        // that dialog when its OK button is clicked.
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        Screens.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(LiveView.HOST_ID, HostRemoteControlService.lastRequest("deleteDevice").getString("deviceId"));
    }
}
