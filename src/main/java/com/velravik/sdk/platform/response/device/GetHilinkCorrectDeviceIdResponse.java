package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetHilinkCorrectDeviceIdRequest;

import java.util.List;

/**
 * Maps each id the host knows a device by (phantom id) to its platform device id.
 */
public class GetHilinkCorrectDeviceIdResponse extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<GetHilinkCorrectDeviceIdRequest> getRelateRequestClass() {
        return GetHilinkCorrectDeviceIdRequest.class;
    }

    public static class Body {
        public String phantom_device_id;
        public String device_id;
    }
}
