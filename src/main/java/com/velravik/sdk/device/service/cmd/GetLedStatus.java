/*
 * Typed entry point that passes the device info, a GetLedStatusRequest and a GetLedStatusResponse
 * to the inherited BaseCmd.send and returns send's int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetLedStatusRequest;
import com.velravik.sdk.device.service.response.GetLedStatusResponse;

/**
 * Sends GetLedStatusRequest to the device.
 */
public class GetLedStatus extends BaseCmd {
    public int call(CmdDeviceInfo info, GetLedStatusRequest request, GetLedStatusResponse response) {
        return send(info, request, response);
    }
}
