/*
 * Answer type with no body fields whose getRelateRequestClass links it to
 * GetDanaServicesListRequest, the request it answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetDanaServicesListRequest;

/**
 * Answer to GetDanaServicesListRequest; only the code is read.
 */
public class GetDanaServicesListResponse extends BaseResponse {

    @Override
    public Class<GetDanaServicesListRequest> getRelateRequestClass() {
        return GetDanaServicesListRequest.class;
    }
}
