/*
 * Builds a GetDeviceReportData request for one device and one command id.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * What a device last reported for one command.
 */
public class GetDeviceReportDataRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetDeviceReportDataRequest(int requestId, String deviceId, int cmdId) {
        super("GetDeviceReportData", requestId);
        body.device_id = deviceId;
        // The command id is sent as a decimal string, e.g. 17 becomes "17" and -5 becomes "-5".
        body.cmd_id = String.valueOf(cmdId);
    }

    public static class Body {
        public String device_id;
        public String cmd_id;
    }
}
