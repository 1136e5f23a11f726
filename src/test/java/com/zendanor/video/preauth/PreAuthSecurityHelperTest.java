/*
 * Encrypts a string with PreAuthSecurityHelper's encryptAES and decrypts it with the same code and
 * IV. It then shows that decrypting with a different code fails GCM's tag check with
 * AEADBadTagException, rather than returning wrong text.
 */
package com.zendanor.video.preauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreAuthSecurityHelperTest {
    /**
     * Twelve bytes, the usual GCM nonce length, Base64-encoded because the helper takes its IV as
     * a string.
     */
    private static final String IV = Base64.encodeToString(new byte[12], Base64.DEFAULT);

    @Test
    public void preAuthRecordRoundTripsAndRefusesAnotherKey() throws Exception {
        PreAuthSecurityHelper helper = PreAuthSecurityHelper.getInstance();
        String sealed = helper.encryptAES("token-123", "core-code", IV);

        // The sealed form must differ from the plain token before the round trip is checked.
        assertNotEquals("token-123", sealed);
        assertEquals("token-123", helper.decryptAES(sealed, "core-code", IV));
        try {
            helper.decryptAES(sealed, "other-code", IV);
            fail("GCM must refuse a record sealed with another key");
        } catch (javax.crypto.AEADBadTagException expected) {
        }
    }
}
