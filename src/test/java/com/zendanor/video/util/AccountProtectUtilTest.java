/*
 * Checks AccountProtectUtil.hidePartAccount: longer accounts have their middle starred, while
 * short, empty or null ones come back unchanged.
 */
package com.zendanor.video.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountProtectUtilTest {

    @Test
    public void middleOfAccountIsMasked() {
        assertEquals("138****5678", AccountProtectUtil.hidePartAccount("13812345678"));
        // For an e-mail, only the domain name between @ and the last dot is starred, one asterisk
        // per letter.
        assertEquals("user@******.com", AccountProtectUtil.hidePartAccount("user@vendor.com"));
        assertEquals("ca****001", AccountProtectUtil.hidePartAccount("camera001"));
    }

    @Test
    public void shortOrEmptyAccountsStayAsTheyAre() {
        assertEquals("12345", AccountProtectUtil.hidePartAccount("12345"));
        assertEquals("abc", AccountProtectUtil.hidePartAccount("abc"));
        assertEquals("", AccountProtectUtil.hidePartAccount(""));
        assertNull(AccountProtectUtil.hidePartAccount(null));
    }
}
