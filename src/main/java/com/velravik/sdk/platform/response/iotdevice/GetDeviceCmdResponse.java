/*
 * Lists, per device id, its product config as a JSON string that is left unparsed, and pairs
 * itself with GetDeviceCmdRequest.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;

import java.util.List;

/**
 * Product config (JSON keyed by class code) of each device.
 */
public class GetDeviceCmdResponse extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<GetDeviceCmdRequest> getRelateRequestClass() {
        return GetDeviceCmdRequest.class;
    }

    public static class Body {
        public String device_id;
        /**
         * Kept as a String, so callers must parse the JSON themselves.
         */
        public String product_config;
    }
}
