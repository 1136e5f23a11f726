package com.velravik.sdk.dns;

import java.util.HashMap;
import java.util.Map;

/**
 * Host name to address from a successful DNS answer; null when the answer failed or was empty.
 */
public class DnsParseResult {

    private Map<String, String> dnsResult;

    public DnsParseResult(DnsParseResponse response) {
        if (response != null && response.getCode() == 0 && response.body != null && !response.body.isEmpty()) {
            dnsResult = new HashMap<>(response.body);
        }
    }

    public Map<String, String> getDnsResult() {
        return dnsResult;
    }
}
