/*
 * The reply is parsed by a new Gson built from the shared one, with an InstanceCreator that
 * returns the given GetDeviceVolumeResponse so the values land in it.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetDeviceVolumeRequest;
import com.velravik.sdk.device.service.response.GetDeviceVolumeResponse;

/**
 * Sends GetDeviceVolumeRequest to the device.
 */
public class GetDeviceVolume extends BaseCmd {
    public int call(CmdDeviceInfo info, GetDeviceVolumeRequest request, GetDeviceVolumeResponse response) {
        return send(info, request, response);
    }
}
