/*
 * Typed entry point that passes the device info, a GetRecordPlanRequest and a
 * GetRecordPlanResponse to the inherited BaseCmd.send and returns send's int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;

/**
 * Sends GetRecordPlanRequest to the device.
 */
public class GetRecordPlan extends BaseCmd {
    public int call(CmdDeviceInfo info, GetRecordPlanRequest request, GetRecordPlanResponse response) {
        return send(info, request, response);
    }
}
