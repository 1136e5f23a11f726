/*
 * Checks the v5 CloudService and AutoPayHelper against a local platform that the LocalPlatform
 * rule serves with canned answers per command. One test reads a device's free trial state and
 * checks both the request sent and the mapped result. Two tests run the auto-pay check, which
 * works asynchronously, so each waits on UserCache before asserting. A Braintree client token is
 * fetched only when the platform reports support. UserCache is one shared cache, so its pay fields
 * are cleared before every test.
 */
package com.velravik.sdk.cloud.v5;

import com.garviza.video.plugin.c314.Screens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.service.LocalPlatform;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The free trial and subscription calls of the v5 CloudService against a local platform, and the
 * auto-pay check that decides whether the purchase page gets a Braintree token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.velravik.sdk.device"})
public class CloudServiceTest {

    @Rule
    public final LocalPlatform platform = new LocalPlatform();

    @Before
    public void clearPayState() {
        // Without this reset, a token left in the cache by the subscribing test would break the
        // assertNull checks. A hasSetAutoPay flag still true from an earlier run would also let
        // the wait end before this test's check has answered.
        UserCache.getCache().setAutoPay(false);
        UserCache.getCache().setHasSetAutoPay(false);
        UserCache.getCache().setClientTokenResponse(null);
    }

    @Test
    public void freeTrialStateIsAskedForTheDevice() {
        // The registered JSON is what the platform returns for this command; state 0, expiry
        // 1700000000 and 30 trial days come back through the result's getters.
        platform.answer("GetFreeServiceState", "{\"code\":0,\"body\":{\"state\":0,\"expire_time\":1700000000,\"trial_days\":30}}");

        GetFreeServiceStateResult result = CloudService.getInstance().getFreeServiceState(333, "dev1")
                .toBlocking().first();

        // Only the prefix is compared, because the query string after the '?' carries further
        // parameters.
        assertTrue(platform.request("GetFreeServiceState").getPath().startsWith("/v5/cloud/GetFreeServiceState?"));
        assertEquals("dev1", platform.body("GetFreeServiceState").getAsJsonObject("body").get("device_id").getAsString());
        assertEquals(0, result.getState());
        assertEquals(1700000000L, result.getExpireTime());
        assertEquals(30, result.getTrial_days());
    }

    @Test
    public void accountWithoutSubscriptionGetsNoClientToken() throws Exception {
        platform.answer("CheckAutoPaySupport", "{\"code\":0,\"body\":{\"support\":0}}");

        AutoPayHelper.checkAutoPay();
        // checkAutoPay returns before its platform call ends, so the test idles until
        // hasSetAutoPay turns true, with 10 as the bound passed to idleUntil. The flag was cleared
        // in setup, so the wait ends only on this check's own answer.
        Screens.idleUntil(() -> UserCache.getCache().hasSetAutoPay(), 10);

        assertFalse(UserCache.getCache().isAutoPay());
        // A null body means no GenerateBraintreeToken request reached the platform: support 0
        // stops the check before the token call.
        assertNull(platform.body("GenerateBraintreeToken"));
        assertNull(UserCache.getCache().getClientTokenResponse());
    }

    @Test
    public void subscribingAccountFetchesTheClientToken() throws Exception {
        platform.answer("CheckAutoPaySupport", "{\"code\":0,\"body\":{\"support\":1}}");
        platform.answer("GenerateBraintreeToken", "{\"code\":0,\"body\":{\"client_token\":\"tok\",\"customer_id\":\"cus\"}}");

        AutoPayHelper.checkAutoPay();
        // The wait is on the token rather than on hasSetAutoPay, because the token arrives only
        // after a second platform call that follows the support answer.
        Screens.idleUntil(() -> UserCache.getCache().getClientTokenResponse() != null, 10);

        assertTrue(UserCache.getCache().isAutoPay());
        assertTrue(platform.request("GenerateBraintreeToken").getPath().startsWith("/v5/pay/GenerateBraintreeToken?"));
        assertEquals("tok", UserCache.getCache().getClientTokenResponse().clientToken());
        assertEquals("cus", UserCache.getCache().getClientTokenResponse().customerId());
    }
}
