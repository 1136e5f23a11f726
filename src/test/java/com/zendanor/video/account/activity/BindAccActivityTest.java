package com.zendanor.video.account.activity;

import com.garviza.video.plugin.c314.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.garviza.video.plugin.R;
import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.huawei.smarthome.plugin.communicate.HostRemoteControlService;
import com.velravik.platform.stub.PlatformStandIn;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.service.v5.AccountService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Linking the vendor account the camera was added with to the signed-in Huawei account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class)
public class BindAccActivityTest {
    private PlatformStandIn platform;
    private PlatformStandIn.User vendorAccount;
    private BindAccActivity screen;

    @Before
    public void signedInWithHuawei() {
        platform = PlatformStandIn.start();
        platform.addUser(HostRemoteControlService.hmsCode, "huawei-user");
        vendorAccount = platform.addUser(null, "bob@vendor.com");
        vendorAccount.password = "secret";
        AccountService.getService().produceAccessToken(1006, AccountType.HUAWEI, HostRemoteControlService.hmsCode, 0, 0,
                "app-id", "", "", "cam-1", "1.0.9.8", "100098", ThirdMode.CODE.getType()).toBlocking().single();
        screen = Robolectric.buildActivity(BindAccActivity.class).setup().get();
    }

    @After
    public void stopPlatform() {
        platform.stop();
    }

    private void submit(String account, String password) throws InterruptedException {
        ((EditText) screen.findViewById(R.id.et_acc)).setText(account);
        ((EditText) screen.findViewById(R.id.et_pwd)).setText(password);
        screen.findViewById(R.id.btn_next).performClick();
        Screens.idleUntil(() -> screen.isFinishing() || ShadowToast.getLatestToast() != null, 5);
    }

    @Test
    public void linkedAccountBecomesTheSessionAndTheScreenReturnsOk() throws Exception {
        submit("bob@vendor.com", "secret");

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(vendorAccount.id, UserCache.getCache().getUser().getUserDecryptId());
    }

    @Test
    public void wrongPasswordIsToldAndTheScreenStays() throws Exception {
        submit("bob@vendor.com", "wrong");

        assertFalse(screen.isFinishing());
        assertTrue(ShadowToast.shownToastCount() > 0);
    }
}
