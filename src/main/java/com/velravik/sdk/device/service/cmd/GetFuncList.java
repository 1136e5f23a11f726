/*
 * The command string is GetFuncList, and Gson copies the whole reply object, code included, into
 * the given GetFuncListResponse.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetFuncListRequest;
import com.velravik.sdk.device.service.response.GetFuncListResponse;

/**
 * Sends GetFuncListRequest to the device.
 */
public class GetFuncList extends BaseCmd {
    public int call(CmdDeviceInfo info, GetFuncListRequest request, GetFuncListResponse response) {
        return send(info, request, response);
    }
}
