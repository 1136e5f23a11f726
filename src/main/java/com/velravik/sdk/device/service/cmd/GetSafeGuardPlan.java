/*
 * Typed entry point that hands the device info, a GetSafeGuardPlanRequest and a
 * GetSafeGuardPlanResponse to the inherited BaseCmd.send and returns send's int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetSafeGuardPlanRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse;

/**
 * Sends GetSafeGuardPlanRequest to the device.
 */
public class GetSafeGuardPlan extends BaseCmd {
    public int call(CmdDeviceInfo info, GetSafeGuardPlanRequest request, GetSafeGuardPlanResponse response) {
        return send(info, request, response);
    }
}
