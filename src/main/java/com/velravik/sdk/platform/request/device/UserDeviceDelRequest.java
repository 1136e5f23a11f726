/*
 * Builds a UserDeviceDel request for one device id, using the V3 base request rather than V5.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * Removes a device from the user's account.
 */
public class UserDeviceDelRequest extends V3BaseRequest {

    public Body body = new Body();

    public UserDeviceDelRequest(int requestId, String deviceId) {
        super("UserDeviceDel", requestId);
        body.device_id = deviceId;
    }

    public static class Body {
        public String device_id;
    }
}
