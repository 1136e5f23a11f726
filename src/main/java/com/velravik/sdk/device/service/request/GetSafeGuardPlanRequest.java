package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Reads the home-guard schedule of a channel.
 */
public class GetSafeGuardPlanRequest extends BaseCmdRequest {
    int ch_no;

    public GetSafeGuardPlanRequest(int ch_no) {
        this.ch_no = ch_no;
    }
}
