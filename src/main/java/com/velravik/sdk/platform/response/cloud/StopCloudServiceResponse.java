package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.StopCloudServiceRequest;

/**
 * Answer to StopCloudServiceRequest; only the code is read.
 */
public class StopCloudServiceResponse extends BaseResponse {

    @Override
    public Class<StopCloudServiceRequest> getRelateRequestClass() {
        return StopCloudServiceRequest.class;
    }
}
