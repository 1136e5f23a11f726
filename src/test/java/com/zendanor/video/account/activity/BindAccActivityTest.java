package com.zendanor.video.account.activity;

import com.garviza.video.plugin.c314.LiveView;
import com.garviza.video.plugin.c314.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.throwable.PlatformApiError;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * A camera bound to a vendor account that may be the user's: the live view asks for that account
 * and links it to the host's account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class BindAccActivityTest {
    @Rule
    public LiveView live = new LiveView();

    /**
     * The intent the live view used to start the binding screen; kept so the result can later be
     * handed back to the live view against it.
     */
    private Intent started;
    private BindAccActivity screen;

    @Before
    public void openTheCameraOfAVendorAccount() throws Exception {
        // The account is made with a null first argument and only an email, then given the
        // password the tests type.
        PlatformStandIn.User vendorAccount = live.platform.addUser(null, "bob@vendor.com");
        vendorAccount.password = "secret";
        live.camera.owner = vendorAccount;
        LiveView.agreedBefore();
        live.open(LiveView.launch());
        // Waits, up to the limit of 10, until the live view has queued a started activity; peeking
        // leaves it queued so the next line can take it.
        Screens.idleUntil(() -> shadowOf(live.activity).peekNextStartedActivity() != null, 10);
        started = shadowOf(live.activity).getNextStartedActivity();
        assertEquals(BindAccActivity.class.getName(), started.getComponent().getClassName());
        // The binding screen is built from the very intent the live view sent, so it sees the same
        // extras.
        screen = Robolectric.buildActivity(BindAccActivity.class, started).setup().get();
    }

    private void submit(String account, String password) throws InterruptedException {
        // The toast count is taken before the click so the wait below can tell a new toast from an
        // old one.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) screen.findViewById(R.id.et_acc)).setText(account);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        screen.findViewById(R.id.btn_next).performClick();
        // Either outcome ends the wait: success finishes the screen and failure shows a toast.
        Screens.idleUntil(() -> screen.isFinishing() || ShadowToast.shownToastCount() > toasts, 5);
    }

    @Test
    public void theLinkedAccountsCameraPlaysAsMine() throws Exception {
        submit("bob@vendor.com", "secret");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Hands the OK result to the live view as if the binding screen had returned it; the live
        // view is then expected to play.
        shadowOf(live.activity).receiveResult(started, Activity.RESULT_OK, null);
        live.waitForPlay();
        // Here an enabled snapshot area is the sign that playback started.
        assertTrue(live.activity.findViewById(R.id.rl_screenshot).isEnabled());
    }

    @Test
    public void aWrongPasswordShowsThePlatformsErrorAndTheScreenStays() throws Exception {
        submit("bob@vendor.com", "wrong");

        assertFalse(screen.isFinishing());
        assertEquals(new PlatformApiError(PlatformStandIn.SIGN_IN_REFUSED).getErrorDescription(), ShadowToast.getTextOfLatestToast());
    }
}
