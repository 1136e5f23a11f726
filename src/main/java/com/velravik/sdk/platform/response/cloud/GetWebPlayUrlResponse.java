package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetWebPlayUrlRequest;

/**
 * Answer to GetWebPlayUrlRequest; only the code is read.
 */
public class GetWebPlayUrlResponse extends BaseResponse {

    @Override
    public Class<GetWebPlayUrlRequest> getRelateRequestClass() {
        return GetWebPlayUrlRequest.class;
    }
}
