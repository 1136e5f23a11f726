/*
 * Builds an InfraredHubListDevices request for one hub device id.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * The infrared sub-devices of an infrared hub.
 */
public class InfraredHubListDevicesRequest extends V5BaseRequest {

    public Body body = new Body();

    public InfraredHubListDevicesRequest(int requestId, String hubDeviceId) {
        super("InfraredHubListDevices", requestId);
        // The id goes into hub_device_id, the same field name the add and edit hub requests use.
        body.hub_device_id = hubDeviceId;
    }

    public static class Body {
        public String hub_device_id;
    }
}
