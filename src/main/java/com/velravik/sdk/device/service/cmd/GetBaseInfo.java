/*
 * The caller reads results from the GetBaseInfoResponse it passed in, not from the return value,
 * which is only the reply's code or NO_REPLY (-1).
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetBaseInfoRequest;
import com.velravik.sdk.device.service.response.GetBaseInfoResponse;

/**
 * Sends GetBaseInfoRequest to the device.
 */
public class GetBaseInfo extends BaseCmd {
    public int call(CmdDeviceInfo info, GetBaseInfoRequest request, GetBaseInfoResponse response) {
        return send(info, request, response);
    }
}
