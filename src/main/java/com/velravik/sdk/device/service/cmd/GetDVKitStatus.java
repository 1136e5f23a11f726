/*
 * The command name GetDVKitStatus, taken from getSimpleName(), is passed to the native library;
 * the reply JSON then overwrites the matching fields of the passed GetDVKitStatusResponse.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetDVKitStatusRequest;
import com.velravik.sdk.device.service.response.GetDVKitStatusResponse;

/**
 * Sends GetDVKitStatusRequest to the device.
 */
public class GetDVKitStatus extends BaseCmd {
    public int call(CmdDeviceInfo info, GetDVKitStatusRequest request, GetDVKitStatusResponse response) {
        return send(info, request, response);
    }
}
