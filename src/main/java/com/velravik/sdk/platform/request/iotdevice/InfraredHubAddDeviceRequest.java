/*
 * Builds an InfraredHubAddDevice request naming the hub, the new sub-device's name and its product
 * type.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.device.ProductType;

/**
 * Adds an infrared sub-device (TV, set-top box...) to an infrared hub.
 */
public class InfraredHubAddDeviceRequest extends V5BaseRequest {

    public Body body = new Body();

    public InfraredHubAddDeviceRequest(int requestId, String hubDeviceId, String subDeviceName, ProductType productType) {
        super("InfraredHubAddDevice", requestId);
        body.hub_device_id = hubDeviceId;
        body.sub_device_name = subDeviceName;
        // class_code takes the product type's getType value, which is a String here; a null
        // productType throws NullPointerException.
        body.class_code = productType.getType();
    }

    public static class Body {
        public String hub_device_id;
        public String sub_device_name;
        public String class_code;
    }
}
