/*
 * Typed entry point that hands the device info, a GetMotionTrackStatusRequest and its matching
 * GetMotionTrackStatusResponse to the inherited BaseCmd.send, returning send's int result as is.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetMotionTrackStatusRequest;
import com.velravik.sdk.device.service.response.GetMotionTrackStatusResponse;

/**
 * Sends GetMotionTrackStatusRequest to the device.
 */
public class GetMotionTrackStatus extends BaseCmd {
    public int call(CmdDeviceInfo info, GetMotionTrackStatusRequest request, GetMotionTrackStatusResponse response) {
        return send(info, request, response);
    }
}
