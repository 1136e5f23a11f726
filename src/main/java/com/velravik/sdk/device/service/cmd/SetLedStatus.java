/*
 * Typed entry point that passes the device info, a SetLedStatusRequest and its own
 * SetLedStatusResponse to the inherited BaseCmd.send and returns send's int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.SetLedStatusRequest;
import com.velravik.sdk.device.service.response.SetLedStatusResponse;

/**
 * Sends SetLedStatusRequest to the device.
 */
public class SetLedStatus extends BaseCmd {
    public int call(CmdDeviceInfo info, SetLedStatusRequest request, SetLedStatusResponse response) {
        return send(info, request, response);
    }
}
