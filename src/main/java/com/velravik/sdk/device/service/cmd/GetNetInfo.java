/*
 * Typed entry point that passes the device info, a GetNetInfoRequest and a GetNetInfoResponse to
 * the inherited BaseCmd.send and returns send's int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetNetInfoRequest;
import com.velravik.sdk.device.service.response.GetNetInfoResponse;

/**
 * Sends GetNetInfoRequest to the device.
 */
public class GetNetInfo extends BaseCmd {
    public int call(CmdDeviceInfo info, GetNetInfoRequest request, GetNetInfoResponse response) {
        return send(info, request, response);
    }
}
