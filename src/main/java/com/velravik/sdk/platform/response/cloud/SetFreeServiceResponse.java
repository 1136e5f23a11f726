package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.SetFreeServiceRequest;

/**
 * Answer to SetFreeServiceRequest; only the code is read.
 */
public class SetFreeServiceResponse extends BaseResponse {

    @Override
    public Class<SetFreeServiceRequest> getRelateRequestClass() {
        return SetFreeServiceRequest.class;
    }
}
