/*
 * Answer type with no body fields whose getRelateRequestClass links it to
 * BindServiceToDeviceRequest, the request it answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.BindServiceToDeviceRequest;

/**
 * Answer to BindServiceToDeviceRequest; only the code is read.
 */
public class BindServiceToDeviceResponse extends BaseResponse {

    @Override
    public Class<BindServiceToDeviceRequest> getRelateRequestClass() {
        return BindServiceToDeviceRequest.class;
    }
}
