/*
 * Builds the SetLocation request. The constructor passes the command name and 1 to V5BaseRequest,
 * then copies the device type, operation type, device id, latitude and longitude into the nested
 * Body's public snake_case fields.
 */
package com.velravik.sdk.location;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Sets, or clears, where a device stands.
 */
public class SetLocationRequestV5 extends V5BaseRequest {

    public Body body = new Body();

    public SetLocationRequestV5(int deviceType, int operType, String deviceId, double latitude, double longitude) {
        super("SetLocation", 1);
        body.device_type = deviceType;
        body.oper_type = operType;
        body.device_id = deviceId;
        body.latitude = latitude;
        body.longitude = longitude;
    }

    public static class Body {
        public int device_type;
        public int oper_type;
        public String device_id;
        public double latitude;
        public double longitude;
    }
}
