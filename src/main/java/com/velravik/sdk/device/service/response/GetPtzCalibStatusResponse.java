package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Pan/tilt calibration state, 1 while it runs.
 */
public class GetPtzCalibStatusResponse extends BaseCmdResponse {
    int status;

    public int getStatus() {
        return status;
    }
}
