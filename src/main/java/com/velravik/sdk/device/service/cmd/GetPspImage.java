/*
 * Typed entry point that passes the device info, a GetPspImageRequest and a GetPspImageResponse to
 * the inherited BaseCmd.send and returns send's int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetPspImageRequest;
import com.velravik.sdk.device.service.response.GetPspImageResponse;

/**
 * Sends GetPspImageRequest to the device.
 */
public class GetPspImage extends BaseCmd {
    public int call(CmdDeviceInfo info, GetPspImageRequest request, GetPspImageResponse response) {
        return send(info, request, response);
    }
}
