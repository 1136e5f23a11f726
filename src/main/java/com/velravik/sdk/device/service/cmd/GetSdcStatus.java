/*
 * Typed entry point that passes the device info, a GetSdcStatusRequest and a GetSdcStatusResponse
 * to the inherited BaseCmd.send and returns send's int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetSdcStatusRequest;
import com.velravik.sdk.device.service.response.GetSdcStatusResponse;

/**
 * Sends GetSdcStatusRequest to the device.
 */
public class GetSdcStatus extends BaseCmd {
    public int call(CmdDeviceInfo info, GetSdcStatusRequest request, GetSdcStatusResponse response) {
        return send(info, request, response);
    }
}
