package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Device versions; api_ver ("1.0.yyMMdd") tells which commands the firmware knows.
 */
public class GetBaseInfoResponse extends BaseCmdResponse {
    String api_ver;

    public String getApi_ver() {
        return api_ver;
    }
}
