/*
 * Drives SpecialVideoActivity under Robolectric, with the host service made to fail the sign-in
 * code request, and checks how the screen reacts. The sign-in tests arrange the failure before
 * openAndSignIn builds the screen, because the screen asks for the code while it is being set up.
 * The push test builds the screen without setup and reads only the package's version code.
 */
package com.garviza.video.plugin.c314;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import app.VelravikApplication;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.zendanor.video.preference.GlobalPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * What the live screen does with a host too old or too slow for it: the sign-in code and the push
 * switch need host versions that support them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class HostVersionGateTest {

    /** The owner's live screen opened by the host once the terms were accepted: it signs in. */
    private static SpecialVideoActivity openAndSignIn() {
        // Stores the accepted terms, the device id and the owner role on the application before
        // buildActivity, because setup starts the sign-in at once.
        GlobalPrefs.getPreferences(VelravikApplication.get()).putInt("AGREE_TERM_SERVICE", 1);
        VelravikApplication.get().setDeviceId("cam-1");
        VelravikApplication.get().setRole("owner");
        SpecialVideoActivity screen = Robolectric.buildActivity(SpecialVideoActivity.class,
                new Intent().putExtra("uuid", "cam-1")).setup().get();
        // Runs the work that setup posted to the main looper, so the host's answer has been
        // handled by the time the screen is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void hostThatCannotHandOutASignInCodeAsksForAnUpdate() {
        // This is arranged before opening, since the code is requested during setup.
        HostRemoteControlService.failWith("getHmsCode", HostRemoteControlService.CODE_NOT_SUPPORTED);
        SpecialVideoActivity screen = openAndSignIn();

        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.plz_update_app),
                ((TextView) update.findViewById(R.id.velravik_info_dialog_message)).getText().toString());
        // The screen stays open while the update dialog waits for an answer.
        assertFalse(screen.isFinishing());
        // Pressing OK starts the host's settings screen and closes the plug-in.
        update.findViewById(R.id.velravik_info_dialog_ok_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.huawei.smarthome.mine.SettingsActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void hostSilentForThirtySecondsClosesThePlugIn() {
        HostRemoteControlService.failWith("getHmsCode", HostRemoteControlService.NO_ANSWER);
        SpecialVideoActivity screen = openAndSignIn();

        // idleFor moves the main looper's clock forward without real waiting. At 29 s the screen
        // is still open; two more seconds make 31 s, which is past the 30-second limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        // The toast shows the failure text followed by 3001 in brackets.
        assertEquals(screen.getString(R.string.get_hmscode_failed) + "(3001)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushSwitchIsLeftToHostsFromVersion2000132800() {
        // Built without setup, so no lifecycle runs and only the version check is exercised.
        SpecialVideoActivity screen = Robolectric.buildActivity(SpecialVideoActivity.class).get();
        // The two values on either side of the boundary: 2000132799 gives false and 2000132800
        // gives true.
        shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).versionCode = 2000132799;
        assertFalse(screen.supportPushMsg());
        shadowOf(screen.getPackageManager()).getInternalMutablePackageInfo(screen.getPackageName()).versionCode = 2000132800;
        assertTrue(screen.supportPushMsg());
    }
}
