/*
 * Builds a ReportDeviceWatchInfo request holding one device id and the time it was watched, both
 * copied into a public Body.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Tells the platform when the user watched a device.
 */
public class ReportDeviceWatchInfoRequest extends V5BaseRequest {

    public Body body = new Body();

    public ReportDeviceWatchInfoRequest(int requestId, String deviceId, long watchTime) {
        super("ReportDeviceWatchInfo", requestId);
        body.device_id = deviceId;
        // watch_time is sent exactly as passed, since the constructor does no unit conversion,
        // rounding or range check on the long.
        body.watch_time = watchTime;
    }

    public static class Body {
        public String device_id;
        public long watch_time;
    }
}
