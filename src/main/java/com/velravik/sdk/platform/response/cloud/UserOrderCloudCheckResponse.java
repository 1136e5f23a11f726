/*
 * Adds no fields to BaseResponse and only names UserOrderCloudCheckRequest, through
 * getRelateRequestClass, as the request this response answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudCheckRequest;

/**
 * Answer to UserOrderCloudCheckRequest; only the code is read.
 */
public class UserOrderCloudCheckResponse extends BaseResponse {

    @Override
    public Class<UserOrderCloudCheckRequest> getRelateRequestClass() {
        return UserOrderCloudCheckRequest.class;
    }
}
