/*
 * The info and the request go out as two separate JSON strings; the native reply is a JSON object
 * read field by field into GetLayoutResponse.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetLayoutRequest;
import com.velravik.sdk.device.service.response.GetLayoutResponse;

/**
 * Sends GetLayoutRequest to the device.
 */
public class GetLayout extends BaseCmd {
    public int call(CmdDeviceInfo info, GetLayoutRequest request, GetLayoutResponse response) {
        return send(info, request, response);
    }
}
