/*
 * Forwards the device info and a SetRecordPlanRequest to the inherited BaseCmd.send, using the
 * generic BaseCmdResponse rather than a dedicated response type, and returns send's result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetRecordPlanRequest;

/**
 * Sends SetRecordPlanRequest to the device.
 */
public class SetRecordPlan extends BaseCmd {
    public int call(CmdDeviceInfo info, SetRecordPlanRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
