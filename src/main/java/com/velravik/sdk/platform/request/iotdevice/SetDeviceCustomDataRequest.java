/*
 * Builds a SetDeviceCustomData request holding a device id, a property type number and a data
 * string.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;

/**
 * Keeps custom data for a device on the platform.
 */
public class SetDeviceCustomDataRequest extends V5BaseRequest {

    public Body body = new Body();

    public SetDeviceCustomDataRequest(int requestId, String deviceId, PropertyType propertyType, String data) {
        super("SetDeviceCustomData", requestId);
        body.device_id = deviceId;
        // A null propertyType throws NullPointerException when getType is called.
        body.property_type = propertyType.getType();
        // The data string is stored as given, with no encoding or length check.
        body.data = data;
    }

    public static class Body {
        public String device_id;
        public int property_type;
        public String data;
    }
}
