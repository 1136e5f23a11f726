/*
 * Typed entry point that passes the device info, a StartVideoRequest and a StartVideoResponse to
 * the inherited BaseCmd.send and returns send's int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.StartVideoRequest;
import com.velravik.sdk.device.service.response.StartVideoResponse;

/**
 * Sends StartVideoRequest to the device.
 */
public class StartVideo extends BaseCmd {
    public int call(CmdDeviceInfo info, StartVideoRequest request, StartVideoResponse response) {
        return send(info, request, response);
    }
}
