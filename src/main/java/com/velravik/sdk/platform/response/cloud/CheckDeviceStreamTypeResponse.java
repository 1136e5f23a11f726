/*
 * Answer type with no body fields whose getRelateRequestClass links it to
 * CheckDeviceStreamTypeRequest, the request it answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.CheckDeviceStreamTypeRequest;

/**
 * Answer to CheckDeviceStreamTypeRequest; only the code is read.
 */
public class CheckDeviceStreamTypeResponse extends BaseResponse {

    @Override
    public Class<CheckDeviceStreamTypeRequest> getRelateRequestClass() {
        return CheckDeviceStreamTypeRequest.class;
    }
}
