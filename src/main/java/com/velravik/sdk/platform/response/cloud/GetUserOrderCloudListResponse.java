/*
 * Adds no fields to BaseResponse and only names GetUserOrderCloudListRequest, through
 * getRelateRequestClass, as the request this response answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetUserOrderCloudListRequest;

/**
 * Answer to GetUserOrderCloudListRequest; only the code is read.
 */
public class GetUserOrderCloudListResponse extends BaseResponse {

    @Override
    public Class<GetUserOrderCloudListRequest> getRelateRequestClass() {
        return GetUserOrderCloudListRequest.class;
    }
}
