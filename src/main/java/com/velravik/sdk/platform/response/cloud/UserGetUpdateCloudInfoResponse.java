/*
 * Adds no fields to BaseResponse and only names UserGetUpdateCloudInfoRequest, through
 * getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserGetUpdateCloudInfoRequest;

/**
 * Answer to UserGetUpdateCloudInfoRequest; only the code is read.
 */
public class UserGetUpdateCloudInfoResponse extends BaseResponse {

    @Override
    public Class<UserGetUpdateCloudInfoRequest> getRelateRequestClass() {
        return UserGetUpdateCloudInfoRequest.class;
    }
}
