/*
 * A reply without a code key leaves response.code as it was, which is 0 for a newly made response,
 * so such a reply counts as success.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetDevDirectionRequest;
import com.velravik.sdk.device.service.response.GetDevDirectionResponse;

/**
 * Sends GetDevDirectionRequest to the device.
 */
public class GetDevDirection extends BaseCmd {
    public int call(CmdDeviceInfo info, GetDevDirectionRequest request, GetDevDirectionResponse response) {
        return send(info, request, response);
    }
}
