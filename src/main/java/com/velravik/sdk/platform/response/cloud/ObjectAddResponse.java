package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.ObjectAddRequest;

/**
 * Answer to ObjectAddRequest; only the code is read.
 */
public class ObjectAddResponse extends BaseResponse {

    @Override
    public Class<ObjectAddRequest> getRelateRequestClass() {
        return ObjectAddRequest.class;
    }
}
