/*
 * Forwards the device info and a SetIcrRequest to the inherited BaseCmd.send with the generic
 * BaseCmdResponse, not a command-specific type, and returns send's int result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetIcrRequest;

/**
 * Sends SetIcrRequest to the device.
 */
public class SetIcr extends BaseCmd {
    public int call(CmdDeviceInfo info, SetIcrRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
