/*
 * Holds one Body whose data string is the device's custom data, kept as plain text, and pairs
 * itself with GetDeviceCustomDataRequest.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCustomDataRequest;

/**
 * Custom data of a device.
 */
public class GetDeviceCustomDataResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<GetDeviceCustomDataRequest> getRelateRequestClass() {
        return GetDeviceCustomDataRequest.class;
    }

    public static class Body {
        public String data;
    }
}
