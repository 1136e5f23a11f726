/*
 * Builds a V3 UserDeviceEdit request that sets a new display name for one device.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * Renames a device.
 */
public class UserDeviceEditRequest extends V3BaseRequest {

    public Body body = new Body();

    /**
     * deviceId and likeName are both Strings, so swapping them compiles silently.
     */
    public UserDeviceEditRequest(int requestId, String deviceId, String likeName) {
        super("UserDeviceEdit", requestId);
        body.device_id = deviceId;
        body.like_name = likeName;
    }

    public static class Body {
        public String device_id;
        public String like_name;
    }
}
