/*
 * Forwards the device info and a StopVideoRequest to the inherited BaseCmd.send, using the generic
 * BaseCmdResponse rather than a command-specific response type, and returns send's result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.StopVideoRequest;

/**
 * Sends StopVideoRequest to the device.
 */
public class StopVideo extends BaseCmd {
    public int call(CmdDeviceInfo info, StopVideoRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
