/*
 * Tests the singleton PreAuthStorageHelper against the preferences file it writes.
 * updatePreAuthInfo stores a sign-in string, and verifyPreAuthInfo either restores it into
 * UserCache, the application and the helper, or refuses it and deletes the stored record. The
 * tests read and edit that file directly through record(). They move Robolectric's clock to cross
 * the lifetimes, which are one minute without an open id and fifty minutes with one.
 */
package com.zendanor.video.preauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import app.VelravikApplication;

import com.huawei.smarthome.plugin.communicate.HostProcessApplication;
import com.velravik.sdk.platform.cache.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The cached sign-in the plug-in keeps between the host's calls: stored encrypted, restored into
 * the session while young enough, dropped once expired, tampered with or made for another account.
 * Its package is instrumented so that the record's clock is Robolectric's, which the tests move.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostProcessApplication.class, instrumentedPackages = "com.zendanor.video.preauth")
public class PreAuthStorageHelperTest {
    /**
     * Seven fields separated by "@#,#@". The assertions show that the second field becomes the
     * user token, the fifth the cloud token and the seventh the user name.
     */
    private static final String SIGN_IN = "ak-1@#,#@token-1@#,#@6@#,#@sk-1@#,#@cloud-1@#,#@user-1@#,#@alice";

    /**
     * Opens the helper's own preferences file by name, so the tests can inspect and tamper with
     * the stored record.
     */
    private static SharedPreferences record() {
        return VelravikApplication.get().getSharedPreferences("Garviza_Pa_DZ01", Context.MODE_PRIVATE);
    }

    @Test
    public void savedSignInIsStoredEncryptedAndRestoresTheSession() {
        PreAuthStorageHelper.getInstance().updatePreAuthInfo(SIGN_IN);
        // "sd_ck" holds the stored record; it must not contain the token as plain text.
        assertFalse(record().getString("sd_ck", "").contains("token-1"));

        // A successful verification restores three values: the token into UserCache, the name into
        // the application and the cloud token into the helper.
        assertTrue(PreAuthStorageHelper.getInstance().verifyPreAuthInfo());
        assertEquals("token-1", UserCache.getCache().getUser().getUserToken());
        assertEquals("alice", VelravikApplication.get().getUsername());
        assertEquals("cloud-1", PreAuthStorageHelper.getInstance().getTrdCloudToken());
    }

    @Test
    public void signInWithoutOpenIdLastsOneMinute() {
        // With no open id the record lives one minute: it is accepted after 59 s and refused at 59
        // + 2 = 61 s.
        VelravikApplication.get().setOpenId(null);
        PreAuthStorageHelper.getInstance().updatePreAuthInfo(SIGN_IN);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        assertTrue(PreAuthStorageHelper.getInstance().verifyPreAuthInfo());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        assertFalse(PreAuthStorageHelper.getInstance().verifyPreAuthInfo());
        // An expired record is removed, not just refused.
        assertFalse(record().contains("sd_ck"));
    }

    @Test
    public void signInOfTheOpenAccountLastsFiftyMinutesAndNoOtherAccountMayUseIt() {
        // With an open id set the record lives fifty minutes: it is accepted after 49 minutes and
        // refused at 49 + 2 = 51.
        VelravikApplication.get().setOpenId("open-1");
        PreAuthStorageHelper.getInstance().updatePreAuthInfo(SIGN_IN);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(49));
        assertTrue(PreAuthStorageHelper.getInstance().verifyPreAuthInfo());

        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
        assertFalse(PreAuthStorageHelper.getInstance().verifyPreAuthInfo());

        // A fresh record saved under open-1 is refused and dropped once the open id changes to
        // open-2, so a record only serves the account that was open when it was saved.
        PreAuthStorageHelper.getInstance().updatePreAuthInfo(SIGN_IN);
        VelravikApplication.get().setOpenId("open-2");
        assertFalse(PreAuthStorageHelper.getInstance().verifyPreAuthInfo());
        assertFalse(record().contains("sd_ck"));
    }

    @Test
    public void alteredRecordIsRefusedAndDropped() {
        PreAuthStorageHelper.getInstance().updatePreAuthInfo(SIGN_IN);
        // "uptime" stores the save time as a decimal string. Moving it forward by 3,600,000 ms
        // (one hour) without re-saving makes the whole record fail, and every key in the file is
        // cleared, not only "sd_ck".
        long savedAt = Long.parseLong(record().getString("uptime", "0"));
        record().edit().putString("uptime", String.valueOf(savedAt + 3600_000L)).commit();
        assertFalse(PreAuthStorageHelper.getInstance().verifyPreAuthInfo());
        assertTrue(record().getAll().isEmpty());

        // A six-field string with no user name is stored but refused on verification.
        PreAuthStorageHelper.getInstance().updatePreAuthInfo("ak@#,#@token@#,#@6@#,#@sk@#,#@cloud@#,#@user");
        assertFalse(PreAuthStorageHelper.getInstance().verifyPreAuthInfo());
    }
}
