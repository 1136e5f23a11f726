package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Whether Huawei calls (DVKit) are on.
 */
public class GetDVKitStatusResponse extends BaseCmdResponse {
    int status;

    public int getStatus() {
        return status;
    }
}
