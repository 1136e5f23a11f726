/*
 * Forwards the device info and a SendMediaDataRequest to the inherited BaseCmd.send, using the
 * generic BaseCmdResponse rather than a dedicated response type, and returns send's result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SendMediaDataRequest;

/**
 * Sends SendMediaDataRequest to the device.
 */
public class SendMediaData extends BaseCmd {
    public int call(CmdDeviceInfo info, SendMediaDataRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
