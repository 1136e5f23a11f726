/*
 * Typed entry point that hands the device info, a GetPtzCalibStatusRequest and its matching
 * GetPtzCalibStatusResponse to the inherited BaseCmd.send, returning send's int result as is.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetPtzCalibStatusRequest;
import com.velravik.sdk.device.service.response.GetPtzCalibStatusResponse;

/**
 * Sends GetPtzCalibStatusRequest to the device.
 */
public class GetPtzCalibStatus extends BaseCmd {
    public int call(CmdDeviceInfo info, GetPtzCalibStatusRequest request, GetPtzCalibStatusResponse response) {
        return send(info, request, response);
    }
}
