/*
 * Forwards the device info and a PtzCtrlRequest to the inherited BaseCmd.send with the generic
 * BaseCmdResponse, not a command-specific type, and returns send's int result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PtzCtrlRequest;

/**
 * Sends PtzCtrlRequest to the device.
 */
public class PtzCtrl extends BaseCmd {
    public int call(CmdDeviceInfo info, PtzCtrlRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
