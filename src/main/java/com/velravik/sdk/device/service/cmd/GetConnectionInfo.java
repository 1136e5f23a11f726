/*
 * Takes a bare BaseCmdRequest and fills a GetConnecitonInfoResponse; the command string sent is
 * GetConnectionInfo, taken from this class's simple name by BaseCmd.send.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.response.GetConnecitonInfoResponse;

/**
 * Sends the GetConnectionInfo command to the device.
 */
public class GetConnectionInfo extends BaseCmd {
    public int call(CmdDeviceInfo info, BaseCmdRequest request, GetConnecitonInfoResponse response) {
        return send(info, request, response);
    }
}
