/*
 * Passes straight to BaseCmd.send, which sends the simple class name CallPSP as the command
 * string, so renaming this class changes the command.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.CallPSPRequest;

/**
 * Sends CallPSPRequest to the device.
 */
public class CallPSP extends BaseCmd {
    public int call(CmdDeviceInfo info, CallPSPRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
