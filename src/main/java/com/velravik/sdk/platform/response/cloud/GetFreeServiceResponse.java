package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetFreeServiceRequest;

/**
 * Answer to GetFreeServiceRequest; only the code is read.
 */
public class GetFreeServiceResponse extends BaseResponse {

    @Override
    public Class<GetFreeServiceRequest> getRelateRequestClass() {
        return GetFreeServiceRequest.class;
    }
}
