package com.velravik.sdk.dns;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.Map;

/**
 * The HTTP-DNS server's answer: host name to address.
 */
public class DnsParseResponse extends BaseResponse {

    public Map<String, String> body;
}
