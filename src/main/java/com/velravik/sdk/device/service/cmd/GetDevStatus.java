/*
 * Serializes info and request with the shared Gson in BaseCmd, whose exclusion strategy drops
 * fields declared by Throwable, then reads the reply into the given response.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetDevStatusRequest;
import com.velravik.sdk.device.service.response.GetDevStatusResponse;

/**
 * Sends GetDevStatusRequest to the device.
 */
public class GetDevStatus extends BaseCmd {
    public int call(CmdDeviceInfo info, GetDevStatusRequest request, GetDevStatusResponse response) {
        return send(info, request, response);
    }
}
