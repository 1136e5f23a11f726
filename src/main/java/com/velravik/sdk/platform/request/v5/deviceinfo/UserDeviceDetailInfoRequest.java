/*
 * Builds a UserDeviceDetailInfo request for a single device; the body holds only device_id, copied
 * from the argument.
 */
package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Detail information of one of the user's devices.
 */
public class UserDeviceDetailInfoRequest extends V5BaseRequest {

    public Body body = new Body();

    public UserDeviceDetailInfoRequest(int requestId, String deviceId) {
        super("UserDeviceDetailInfo", requestId);
        // A null id is stored as is; nothing here rejects it.
        body.device_id = deviceId;
    }

    public static class Body {
        public String device_id;
    }
}
