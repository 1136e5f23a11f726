/*
 * Re-parses the shipped client config through the ConfigParseHelper singleton and checks each
 * start address. The main DNS address is loopback, and so is its IP for both the "en" and "zh"
 * languages. The app API, policy and blob hosts are all under localhost.
 */
package com.velravik.sdk.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shipped conf/client_id_type.conf, as ConfigParseHelper reads it: every address the SDK
 * starts from is on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigParseHelperTest {

    @Test
    public void shippedConfigPointsTheDnsServerAtThisMachine() throws DanaConfigVerifyError {
        Context context = RuntimeEnvironment.getApplication();
        ConfigParseHelper helper = ConfigParseHelper.getInstance();
        // The helper is a shared singleton, so the parsed flag is cleared first; init then reads
        // the config afresh instead of keeping the result of another test.
        helper.setParsed(false);
        helper.init(context);

        assertEquals("127.0.0.1", helper.getMainDnsAddr(context));
        assertEquals("127.0.0.1", helper.getMainDnsAddrIp(context, "en"));
        assertEquals("127.0.0.1", helper.getMainDnsAddrIp(context, "zh"));
        assertEquals("app-api.localhost", helper.getAppApiAddr(context));
        assertEquals("app-policy.localhost", helper.getAppPolicyAddr(context));
        assertEquals("app-blob.localhost", helper.getAppBlobAddr(context));
    }
}
