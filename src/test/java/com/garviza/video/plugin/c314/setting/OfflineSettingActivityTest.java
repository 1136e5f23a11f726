package com.garviza.video.plugin.c314.setting;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.garviza.video.plugin.R;
import com.garviza.video.plugin.c314.Screens;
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

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The off-line settings rename the camera and set its room through their own screens, and delete
 * it, all on the host.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class OfflineSettingActivityTest {
    @Rule
    public SignedInCamera signedIn = new SignedInCamera();

    private ActivityController<OfflineSettingActivity> controller;
    private OfflineSettingActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(OfflineSettingActivity.class).setup();
        activity = controller.get();
    }

    /** Clicks the row and opens the screen it starts. */
    private <T extends Activity> T open(int row, Class<T> screen) {
        activity.findViewById(row).performClick();
        shadowOf(getMainLooper()).idle();
        return Robolectric.buildActivity(screen, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    @Test
    public void nameAndRoomScreensSetThemOnTheHost() throws Exception {
        DeviceNameActivity name = open(R.id.name_rl, DeviceNameActivity.class);
        ((EditText) name.findViewById(R.id.edt_rename)).setText("Porch");
        name.findViewById(R.id.tv_save).performClick();
        Screens.idleUntil(name::isFinishing);
        assertTrue(name.isFinishing());
        assertEquals("Porch", HostRemoteControlService.lastRequest("setDeviceName").getString("deviceName"));
        assertEquals(SignedInCamera.HOST_ID, HostRemoteControlService.lastRequest("setDeviceName").getString("deviceId"));

        DevicePositionActivity room = open(R.id.position_rl, DevicePositionActivity.class);
        ListView rooms = room.findViewById(R.id.lv_position);
        shadowOf(rooms).populateItems();
        rooms.getChildAt(1).findViewById(R.id.select_position_layout).performClick();
        Screens.idleUntil(room::isFinishing);
        assertTrue(room.isFinishing());
        assertEquals("Kitchen", HostRemoteControlService.lastRequest("setDeviceRoomName").getString("roomName"));

        controller.pause().resume();
        assertEquals("Porch", ((TextView) activity.findViewById(R.id.tv_name_value)).getText().toString());
        assertEquals("Kitchen", ((TextView) activity.findViewById(R.id.tv_position_value)).getText().toString());
    }

    @Test
    public void deleteRemovesTheCameraFromTheHost() throws Exception {
        activity.findViewById(R.id.cancel_bind_rl).performClick();
        shadowOf(getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        Screens.idleUntil(activity::isFinishing);

        assertTrue(activity.isFinishing());
        assertEquals(SignedInCamera.HOST_ID, HostRemoteControlService.lastRequest("deleteDevice").getString("deviceId"));
    }
}
