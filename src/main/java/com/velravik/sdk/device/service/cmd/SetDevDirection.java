/*
 * Forwards the device info and a SetDevDirectionRequest to the inherited BaseCmd.send, using the
 * generic BaseCmdResponse rather than a command-specific response type, and returns send's int
 * result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetDevDirectionRequest;

/**
 * Sends SetDevDirectionRequest to the device.
 */
public class SetDevDirection extends BaseCmd {
    public int call(CmdDeviceInfo info, SetDevDirectionRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
