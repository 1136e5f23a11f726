package com.velravik.sdk.dns;

import com.velravik.sdk.platform.base.BaseRequest;

/**
 * Asks the HTTP-DNS server for the addresses of the platform's hosts.
 */
public class DnsParseRequest extends BaseRequest {

    public DnsParseRequest(int requestId) {
        super("QueryA", requestId);
    }
}
