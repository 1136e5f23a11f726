/*
 * Forwards the device info and a StopPlayRecordRequest to the inherited BaseCmd.send, using the
 * generic BaseCmdResponse rather than a command-specific response type, and returns send's int
 * result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.StopPlayRecordRequest;

/**
 * Sends StopPlayRecordRequest to the device.
 */
public class StopPlayRecord extends BaseCmd {
    public int call(CmdDeviceInfo info, StopPlayRecordRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
