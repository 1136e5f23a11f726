/*
 * Fills the given GetAlarmResponse in place from the native JSON reply; any field missing from the
 * reply keeps the value it held before the call.
 */
package com.velravik.sdk.device.service.cmd;

import com.velravik.sdk.device.bean.CmdDeviceInfo;
import com.velravik.sdk.device.service.BaseCmd;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;

/**
 * Sends GetAlarmRequest to the device.
 */
public class GetAlarm extends BaseCmd {
    public int call(CmdDeviceInfo info, GetAlarmRequest request, GetAlarmResponse response) {
        return send(info, request, response);
    }
}
