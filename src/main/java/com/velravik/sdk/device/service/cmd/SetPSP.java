/*
 * Forwards the device info and a SetPSPRequest to the inherited BaseCmd.send with the generic
 * BaseCmdResponse, not a command-specific type, and returns send's int result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetPSPRequest;

/**
 * Sends SetPSPRequest to the device.
 */
public class SetPSP extends BaseCmd {
    public int call(CmdDeviceInfo info, SetPSPRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
