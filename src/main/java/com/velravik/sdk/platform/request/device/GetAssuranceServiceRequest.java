/*
 * Builds a GetAssuranceService request for one device id.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Assurance service state of a device.
 */
public class GetAssuranceServiceRequest extends V5BaseRequest {

    /**
     * Public and mutable, so callers may change the device id after construction.
     */
    public Body body = new Body();

    public GetAssuranceServiceRequest(int requestId, String deviceId) {
        super("GetAssuranceService", requestId);
        body.device_id = deviceId;
    }

    public static class Body {
        public String device_id;
    }
}
