/*
 * Returns the code that the native reply sets in response, or NO_REPLY (-1) when the native call
 * returns null and response is left untouched.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * Sends the CloseConn command to the device.
 */
public class CloseConn extends BaseCmd {
    public int call(CmdDeviceInfo info, BaseCmdRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
