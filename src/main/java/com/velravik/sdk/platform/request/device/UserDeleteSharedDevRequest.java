package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * Drops a device that another account shared with the user.
 */
public class UserDeleteSharedDevRequest extends V3BaseRequest {

    public Body body = new Body();

    public UserDeleteSharedDevRequest(int requestId, String deviceId) {
        super("UserDeleteSharedDev", requestId);
        body.device_id = deviceId;
    }

    public static class Body {
        public String device_id;
    }
}
