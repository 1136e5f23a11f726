/*
 * Builds a UserDeviceAdd request from a device id, a display name, a code, a location and a
 * subscription number.
 */
package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Adds a device to the user's account.
 */
public class UserDeviceAddRequest extends V5BaseRequest {

    public Body body = new Body();

    /**
     * The four Strings sit in a row, so mixing up likeName, coreCode and location compiles
     * silently.
     */
    public UserDeviceAddRequest(int requestId, String deviceId, String likeName, String coreCode, String location, int subscripType) {
        super("UserDeviceAdd", requestId);
        body.device_id = deviceId;
        body.like_name = likeName;
        body.core_code = coreCode;
        body.location = location;
        body.subscription = subscripType;
    }

    public static class Body {
        public String device_id;
        public String like_name;
        public String core_code;
        public String location;
        public int subscription;
    }
}
