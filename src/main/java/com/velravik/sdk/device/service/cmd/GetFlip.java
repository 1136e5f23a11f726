/*
 * Code 0 means success; any other values the reply holds are read from the passed GetFlipResponse
 * after the call returns.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetFlipRequest;
import com.velravik.sdk.device.service.response.GetFlipResponse;

/**
 * Sends GetFlipRequest to the device.
 */
public class GetFlip extends BaseCmd {
    public int call(CmdDeviceInfo info, GetFlipRequest request, GetFlipResponse response) {
        return send(info, request, response);
    }
}
