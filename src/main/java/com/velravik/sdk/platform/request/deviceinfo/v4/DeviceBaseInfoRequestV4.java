/*
 * Builds a GetDeviceBaseInfo request for a list of device ids on BaseRequest, not the V3 or V5
 * bases.
 */
package com.velravik.sdk.platform.request.deviceinfo.v4;

import com.velravik.sdk.platform.base.BaseRequest;

import java.util.List;

/**
 * Product and factory facts of the given devices.
 */
public class DeviceBaseInfoRequestV4 extends BaseRequest {

    public Body body = new Body();

    public DeviceBaseInfoRequestV4(int requestId, List<String> deviceIds) {
        super("GetDeviceBaseInfo", requestId);
        // The list is kept by reference, not copied.
        body.device_ids = deviceIds;
    }

    public static class Body {
        public List<String> device_ids;
    }
}
