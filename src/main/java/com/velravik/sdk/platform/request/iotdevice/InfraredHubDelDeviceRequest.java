/*
 * Builds an "InfraredHubDelDevice" request that carries a hub device id and a sub-device id in its
 * body.
 */
package com.velravik.sdk.platform.request.iotdevice;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class InfraredHubDelDeviceRequest extends V5BaseRequest {

    public InfraredHubDelDeviceRequest(int request_id, String hub_device_id, String sub_device_id) {
        super("InfraredHubDelDevice", request_id);
        body.hub_device_id = hub_device_id;
        body.sub_device_id = sub_device_id;
    }

    public Body body = new Body();

    /**
     * Package-private, so only classes in this package can refer to the Body type.
     */
    class Body {
        public String hub_device_id;
        public String sub_device_id;
    }
}
