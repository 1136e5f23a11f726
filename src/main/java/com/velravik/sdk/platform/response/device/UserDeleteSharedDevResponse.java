/*
 * Adds no fields to BaseResponse; getRelateRequestClass names UserDeleteSharedDevRequest as the
 * request this response belongs to.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;

/**
 * Response to UserDeleteSharedDevRequest; only the code.
 */
public class UserDeleteSharedDevResponse extends BaseResponse {

    @Override
    public Class<UserDeleteSharedDevRequest> getRelateRequestClass() {
        return UserDeleteSharedDevRequest.class;
    }
}
