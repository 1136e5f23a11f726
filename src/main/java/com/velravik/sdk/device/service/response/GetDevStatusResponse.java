package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Whether the camera is on or sleeping.
 */
public class GetDevStatusResponse extends BaseCmdResponse {
    int status;

    public int getStatus() {
        return status;
    }
}
