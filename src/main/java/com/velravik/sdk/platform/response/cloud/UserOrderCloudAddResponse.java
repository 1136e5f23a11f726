/*
 * Declares nothing beyond BaseResponse; getRelateRequestClass names UserOrderCloudAddRequest as
 * the request this response belongs to.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudAddRequest;

/**
 * Answer to UserOrderCloudAddRequest; only the code is read.
 */
public class UserOrderCloudAddResponse extends BaseResponse {

    @Override
    public Class<UserOrderCloudAddRequest> getRelateRequestClass() {
        return UserOrderCloudAddRequest.class;
    }
}
