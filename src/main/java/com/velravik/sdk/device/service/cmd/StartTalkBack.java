/*
 * Typed entry point that passes the device info, a StartTalkBackRequest and a
 * StartTalkBackResponse to the inherited BaseCmd.send and returns send's int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.StartTalkBackRequest;
import com.velravik.sdk.device.service.response.StartTalkBackResponse;

/**
 * Sends StartTalkBackRequest to the device.
 */
public class StartTalkBack extends BaseCmd {
    public int call(CmdDeviceInfo info, StartTalkBackRequest request, StartTalkBackResponse response) {
        return send(info, request, response);
    }
}
