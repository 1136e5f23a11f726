/*
 * Forwards the device info and a SetSafeGuardPlanRequest to the inherited BaseCmd.send, using the
 * generic BaseCmdResponse rather than a command-specific response type, and returns send's result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetSafeGuardPlanRequest;

/**
 * Sends SetSafeGuardPlanRequest to the device.
 */
public class SetSafeGuardPlan extends BaseCmd {
    public int call(CmdDeviceInfo info, SetSafeGuardPlanRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
