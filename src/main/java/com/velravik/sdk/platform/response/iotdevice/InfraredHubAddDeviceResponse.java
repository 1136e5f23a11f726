/*
 * Holds one Body carrying sub_device_id, the id assigned to the new infrared sub-device, and pairs
 * itself with InfraredHubAddDeviceRequest through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubAddDeviceRequest;

/**
 * The id the platform gave the new infrared sub-device.
 */
public class InfraredHubAddDeviceResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<InfraredHubAddDeviceRequest> getRelateRequestClass() {
        return InfraredHubAddDeviceRequest.class;
    }

    public static class Body {
        public String sub_device_id;
    }
}
