/*
 * Forwards the device info and a SetCruisePlanRequest to the inherited BaseCmd.send, using the
 * generic BaseCmdResponse rather than a dedicated response type, and returns send's result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetCruisePlanRequest;

/**
 * Sends SetCruisePlanRequest to the device.
 */
public class SetCruisePlan extends BaseCmd {
    public int call(CmdDeviceInfo info, SetCruisePlanRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
