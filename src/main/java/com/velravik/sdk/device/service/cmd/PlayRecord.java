/*
 * Forwards the device info and a PlayRecordRequest to the inherited BaseCmd.send, using the
 * generic BaseCmdResponse rather than a command-specific response type, and returns send's result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.PlayRecordRequest;

/**
 * Sends PlayRecordRequest to the device.
 */
public class PlayRecord extends BaseCmd {
    public int call(CmdDeviceInfo info, PlayRecordRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
