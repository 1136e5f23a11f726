/*
 * Typed entry point that forwards the device info, a GetPSPRequest and a GetPSPResponse to the
 * inherited BaseCmd.send and returns its int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetPSPRequest;
import com.velravik.sdk.device.service.response.GetPSPResponse;

/**
 * Sends GetPSPRequest to the device.
 */
public class GetPSP extends BaseCmd {
    public int call(CmdDeviceInfo info, GetPSPRequest request, GetPSPResponse response) {
        return send(info, request, response);
    }
}
