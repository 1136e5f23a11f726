/*
 * Typed entry point that passes the device info, a StartAudioRequest and a StartAudioResponse to
 * the inherited BaseCmd.send and returns send's int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.StartAudioRequest;
import com.velravik.sdk.device.service.response.StartAudioResponse;

/**
 * Sends StartAudioRequest to the device.
 */
public class StartAudio extends BaseCmd {
    public int call(CmdDeviceInfo info, StartAudioRequest request, StartAudioResponse response) {
        return send(info, request, response);
    }
}
