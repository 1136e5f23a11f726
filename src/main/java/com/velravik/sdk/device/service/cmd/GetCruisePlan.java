/*
 * Gson matches the reply's keys to GetCruisePlanResponse field names, code included, so the
 * returned int is whatever code the reply carried.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetCruisePlanRequest;
import com.velravik.sdk.device.service.response.GetCruisePlanResponse;

/**
 * Sends GetCruisePlanRequest to the device.
 */
public class GetCruisePlan extends BaseCmd {
    public int call(CmdDeviceInfo info, GetCruisePlanRequest request, GetCruisePlanResponse response) {
        return send(info, request, response);
    }
}
