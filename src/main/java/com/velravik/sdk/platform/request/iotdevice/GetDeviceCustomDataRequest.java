/*
 * Builds a GetDeviceCustomData request for one device and property type;
 * SetDeviceCustomDataRequest uses the same two fields plus data.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;

/**
 * Custom data the app keeps on the platform for a device.
 */
public class GetDeviceCustomDataRequest extends V5BaseRequest {

    public Body body = new Body();

    public GetDeviceCustomDataRequest(int requestId, String deviceId, PropertyType propertyType) {
        super("GetDeviceCustomData", requestId);
        body.device_id = deviceId;
        // The property type is sent as its getType int; a null type throws NullPointerException.
        body.property_type = propertyType.getType();
    }

    public static class Body {
        public String device_id;
        public int property_type;
    }
}
