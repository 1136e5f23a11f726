/*
 * Forwards the device info and a SetAlarmRequest to the inherited BaseCmd.send, using the generic
 * BaseCmdResponse rather than a command-specific response type, and returns send's result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetAlarmRequest;

/**
 * Sends SetAlarmRequest to the device.
 */
public class SetAlarm extends BaseCmd {
    public int call(CmdDeviceInfo info, SetAlarmRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
