/*
 * Builds an InfraredHubEditDevice request that gives a sub-device on a hub a new name.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Renames an infrared sub-device.
 */
public class InfraredHubEditDeviceRequest extends V5BaseRequest {

    public Body body = new Body();

    /**
     * All three parameters after the id are Strings, so passing hub and sub-device ids in the
     * wrong order compiles silently.
     */
    public InfraredHubEditDeviceRequest(int requestId, String hubDeviceId, String subDeviceId, String subDeviceName) {
        super("InfraredHubEditDevice", requestId);
        body.hub_device_id = hubDeviceId;
        body.sub_device_id = subDeviceId;
        body.sub_device_name = subDeviceName;
    }

    public static class Body {
        public String hub_device_id;
        public String sub_device_id;
        public String sub_device_name;
    }
}
