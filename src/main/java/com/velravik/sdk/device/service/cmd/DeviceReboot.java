/*
 * The result comes from BaseCmd.send: the native JSON reply is read into the same response object
 * passed in, and that object's code field is returned.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.BaseCmdResponse;
import com.velravik.sdk.device.service.request.DeviceRebootRequest;

/**
 * Sends DeviceRebootRequest to the device.
 */
public class DeviceReboot extends BaseCmd {
    public int call(CmdDeviceInfo info, DeviceRebootRequest request, BaseCmdResponse response) {
        return send(info, request, response);
    }
}
