package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.ObjectDelRequest;

/**
 * Answer to ObjectDelRequest; only the code is read.
 */
public class ObjectDelResponse extends BaseResponse {

    @Override
    public Class<ObjectDelRequest> getRelateRequestClass() {
        return ObjectDelRequest.class;
    }
}
