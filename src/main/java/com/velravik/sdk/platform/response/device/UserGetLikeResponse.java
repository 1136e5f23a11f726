/*
 * Adds no fields to BaseResponse; getRelateRequestClass names UserGetLikeRequest as the request
 * this response belongs to.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserGetLikeRequest;

/**
 * Response to UserGetLikeRequest; only the code.
 */
public class UserGetLikeResponse extends BaseResponse {

    @Override
    public Class<UserGetLikeRequest> getRelateRequestClass() {
        return UserGetLikeRequest.class;
    }
}
