/*
 * Forwards the device info and a SetChanADVRequest to the inherited BaseCmd.send, using the
 * generic BaseCmdResponse rather than a command-specific response type, and returns send's result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetChanADVRequest;

/**
 * Sends SetChanADVRequest to the device.
 */
public class SetChanADV extends BaseCmd {
    public int call(CmdDeviceInfo info, SetChanADVRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
