/*
 * Lists, per device, every field of the v5 DeviceInfoResponse.Body plus a serial number, and pairs
 * itself with DeviceBaseInfoRequestV4.
 */
package com.velravik.sdk.platform.response.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceInfoResponse;

import java.util.List;

/**
 * Product and factory facts of each device, with its serial number.
 */
public class DeviceBaseInfoResponseV4 extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<DeviceBaseInfoRequestV4> getRelateRequestClass() {
        return DeviceBaseInfoRequestV4.class;
    }

    /**
     * Because this Body inherits from the v5 Body, any field added there also appears here.
     */
    public static class Body extends DeviceInfoResponse.Body {
        public String sn;
    }
}
