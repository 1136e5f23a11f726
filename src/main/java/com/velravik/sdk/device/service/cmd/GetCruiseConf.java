/*
 * If the native library returns null, the response keeps whatever it held before, and the method
 * returns NO_REPLY (-1) instead of a code.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetCruiseConfRequest;
import com.velravik.sdk.device.service.response.GetCruiseConfResponse;

/**
 * Sends GetCruiseConfRequest to the device.
 */
public class GetCruiseConf extends BaseCmd {
    public int call(CmdDeviceInfo info, GetCruiseConfRequest request, GetCruiseConfResponse response) {
        return send(info, request, response);
    }
}
