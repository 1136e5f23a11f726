/*
 * Forwards the device info and a SetDeviceVolumeRequest to the inherited BaseCmd.send, using the
 * generic BaseCmdResponse rather than a command-specific response type, and returns send's int
 * result.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.SetDeviceVolumeRequest;

/**
 * Sends SetDeviceVolumeRequest to the device.
 */
public class SetDeviceVolume extends BaseCmd {
    public int call(CmdDeviceInfo info, SetDeviceVolumeRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
