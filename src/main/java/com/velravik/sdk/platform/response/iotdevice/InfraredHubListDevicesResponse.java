package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubListDevicesRequest;

import java.util.List;

/**
 * The infrared sub-devices of a hub, in the hub's order. hubDeviceId is not sent by the platform: the
 * service sets it from the request.
 */
public class InfraredHubListDevicesResponse extends BaseResponse {

    public List<Body> body;

    public transient String hubDeviceId;

    @Override
    public Class<InfraredHubListDevicesRequest> getRelateRequestClass() {
        return InfraredHubListDevicesRequest.class;
    }

    public static class Body {
        public String sub_device_id;
        public String sub_device_name;
        public String class_code;
    }
}
