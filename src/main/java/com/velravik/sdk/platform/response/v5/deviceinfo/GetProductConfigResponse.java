/*
 * Pairs each device_id with its product_config, kept as raw JSON text that the caller must parse
 * itself. getRelateRequestClass links this reply type to GetProductConfigRequest.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetProductConfigRequest;

import java.util.List;

/**
 * Product config (JSON keyed by class code) of each device.
 */
public class GetProductConfigResponse extends BaseResponse {

    public List<Body> body;

    @Override
    public Class<GetProductConfigRequest> getRelateRequestClass() {
        return GetProductConfigRequest.class;
    }

    public static class Body {
        public String device_id;
        public String product_config;
    }
}
