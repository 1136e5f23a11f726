/*
 * Answer type with no body fields whose getRelateRequestClass links it to
 * GetStatisticalCloudInfoRequest, the request it answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetStatisticalCloudInfoRequest;

/**
 * Answer to GetStatisticalCloudInfoRequest; only the code is read.
 */
public class GetStatisticalCloudInfoResponse extends BaseResponse {

    @Override
    public Class<GetStatisticalCloudInfoRequest> getRelateRequestClass() {
        return GetStatisticalCloudInfoRequest.class;
    }
}
