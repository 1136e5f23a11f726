/*
 * Typed entry point that forwards the device info, a GetWifiRequest and a GetWifiResponse to the
 * inherited BaseCmd.send and returns its int result unchanged.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetWifiRequest;
import com.velravik.sdk.device.service.response.GetWifiResponse;

/**
 * Sends GetWifiRequest to the device.
 */
public class GetWifi extends BaseCmd {
    public int call(CmdDeviceInfo info, GetWifiRequest request, GetWifiResponse response) {
        return send(info, request, response);
    }
}
