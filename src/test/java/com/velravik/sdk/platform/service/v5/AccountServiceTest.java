/*
 * Checks account calls against LocalPlatform. The token call is made signed out, so its path
 * carries the 0.notoken access token, and its body sends the account type, code, app id and open
 * id. A code 0 answer is saved as a signed-in session in UserCache. A platform error code fails
 * the call and leaves the user signed out. A call made in LocalPlatform's saved session carries
 * that session's token in the query.
 */
package com.velravik.sdk.platform.service.v5;

import com.google.gson.JsonObject;
import com.velravik.sdk.platform.cache.User;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.entity.v5.AccountType;
import com.velravik.sdk.platform.entity.v5.ThirdMode;
import com.velravik.sdk.platform.result.v5.thirdlogin.ProduceAccessTokenResult;
import com.velravik.sdk.platform.service.LocalPlatform;
import com.velravik.sdk.throwable.PlatformApiError;
import com.velravik.sdk.utils.MetaDataUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * Account calls as AccountService sends them through AccountInterface: the session a token call
 * saves, a platform error, and the token a later call carries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.velravik.sdk.device")
public class AccountServiceTest {

    @Rule
    public final LocalPlatform platform = new LocalPlatform();

    /**
     * Builds the query string expected on v5 paths for a given access token.
     */
    private static String query(String token) {
        return "?client_id=" + MetaDataUtil.getClientId(RuntimeEnvironment.getApplication()) + "&access_token=" + token;
    }

    private ProduceAccessTokenResult produceToken() {
        // LocalPlatform signs a user in before each test; releasing UserCache here makes the token
        // call run with no session, which is why 0.notoken is expected.
        UserCache.getCache().release();
        return AccountService.getService().produceAccessToken(1006, AccountType.HUAWEI, "hms-code", 0, 0, "app-id", "",
                "open-id", "dev-1", "1.0.9.8", "100098", ThirdMode.CODE.getType()).toBlocking().single();
    }

    @Test
    public void produceAccessTokenSendsTheCodeAndSavesTheSession() {
        platform.answer("ProduceAccessToken", "{\"code\":0,\"body\":{\"access_token\":\"tok-1\",\"user_id\":\"u-1\","
                + "\"user_name\":\"alice\",\"is_perfect\":1,\"trd_cloud_token\":\"cloud-1\",\"access_key\":\"ak\","
                + "\"secret_key\":\"sk\",\"ddp_cipher_suite\":6}}");

        ProduceAccessTokenResult result = produceToken();

        assertEquals("/v5/user/ProduceAccessToken" + query("0.notoken"), platform.request("ProduceAccessToken").getPath());
        JsonObject sent = platform.body("ProduceAccessToken");
        assertEquals("ProduceAccessToken", sent.get("cmd").getAsString());
        JsonObject body = sent.getAsJsonObject("body");
        // AccountType.HUAWEI is expected in the body as the number 7.
        assertEquals(7, body.get("account_type").getAsInt());
        assertEquals("hms-code", body.get("third_token_or_code").getAsString());
        assertEquals("app-id", body.get("appid").getAsString());
        // The open id is nested under other_roles as trd_cloud_openid.
        assertEquals("open-id", body.getAsJsonObject("other_roles").get("trd_cloud_openid").getAsString());

        assertEquals("tok-1", result.getAccessToken());
        assertEquals("cloud-1", result.getTrd_cloud_token());
        User user = UserCache.getCache().getUser();
        assertTrue(user.isLogin());
        assertEquals("tok-1", user.getUserToken());
        // The saved user takes the answer's access token, and its user_id as the decrypted id.
        assertEquals("u-1", user.getUserDecryptId());
    }

    @Test
    public void platformErrorCodeFailsTheCallAndSavesNoSession() {
        platform.answer("ProduceAccessToken", "{\"code\":100043}");
        try {
            produceToken();
            fail();
        } catch (PlatformApiError e) {
            // The error carries the answer's code and is thrown by toBlocking as a
            // PlatformApiError.
            assertEquals(100043, e.getPlatformErrorCode());
        }
        // produceToken released UserCache before the call, so no login here means the failed call
        // saved nothing.
        assertFalse(UserCache.getCache().getUser().isLogin());
    }

    @Test
    public void callsOfASessionCarryItsToken() {
        platform.answer("UserAiAgreementCheck", "{\"code\":0,\"body\":{\"accept_agreement\":1}}");

        // accept_agreement 1 reads as true.
        assertTrue(AccountService.getService().userAIAgreementCheck(1008, "zh-Hans").toBlocking().single().getAcceptAgreement());

        // The token is the one LocalPlatform saved before the test ran.
        assertEquals("/v5/user/UserAiAgreementCheck" + query(LocalPlatform.TOKEN), platform.request("UserAiAgreementCheck").getPath());
    }
}
