/*
 * Checks that the four-camera screen, opened with two online cameras registered and cam-1 as the
 * current device, lists both cameras and puts its player in the Four screen type.
 */
package com.garviza.video.plugin.c314;

import android.support.v7.widget.RecyclerView;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.player.SPlayer;
import com.velravik.player.window.ScreenType;
import com.velravik.sdk.platform.constant.device.OnlineType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.VelravikApplication;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The four-camera screen plays the user's cameras in a 2x2 grid and lists them beside it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class SpecialVideoFourActivityTest {
    @Rule
    public Screens screens = new Screens();

    @Test
    public void listsTheCamerasAndPlaysThemInFour() {
        // Both cameras are marked online before the activity is built, so the list is expected to
        // hold both, which gives the count of 2 asserted below.
        Screens.addCamera("cam-1").setOnlineType(OnlineType.ONLINE);
        Screens.addCamera("cam-2").setOnlineType(OnlineType.ONLINE);
        VelravikApplication.get().setDeviceId("cam-1");
        SpecialVideoFourActivity activity = Robolectric.buildActivity(SpecialVideoFourActivity.class).setup().get();
        // Runs the work the activity posted to the main looper during setup, such as filling the
        // list, before anything is asserted.
        shadowOf(getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.device_list);
        assertEquals(2, list.getAdapter().getItemCount());
        SPlayer player = activity.findViewById(R.id.splayer);
        assertEquals(ScreenType.Four, player.getScreenType());
    }
}
