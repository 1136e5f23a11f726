/*
 * Gson turns the info and the request into JSON before the native call, so only their fields, not
 * their getters, reach the native library.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DeviceResetRequest;

/**
 * Sends DeviceResetRequest to the device.
 */
public class DeviceReset extends BaseCmd {
    public int call(CmdDeviceInfo info, DeviceResetRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
