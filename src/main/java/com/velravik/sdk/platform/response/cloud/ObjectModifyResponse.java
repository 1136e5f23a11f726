package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.ObjectModifyRequest;

/**
 * Answer to ObjectModifyRequest; only the code is read.
 */
public class ObjectModifyResponse extends BaseResponse {

    @Override
    public Class<ObjectModifyRequest> getRelateRequestClass() {
        return ObjectModifyRequest.class;
    }
}
