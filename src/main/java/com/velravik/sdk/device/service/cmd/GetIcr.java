/*
 * A null native reply leaves GetIcrResponse unfilled and returns NO_REPLY (-1); otherwise the
 * method returns the code the response holds after parsing.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetIcrRequest;
import com.velravik.sdk.device.service.response.GetIcrResponse;

/**
 * Sends GetIcrRequest to the device.
 */
public class GetIcr extends BaseCmd {
    public int call(CmdDeviceInfo info, GetIcrRequest request, GetIcrResponse response) {
        return send(info, request, response);
    }
}
