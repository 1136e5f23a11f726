/*
 * Declares nothing beyond BaseResponse; getRelateRequestClass names UserSetLikeRequest as the
 * request this response belongs to.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserSetLikeRequest;

/**
 * Response to UserSetLikeRequest; only the code.
 */
public class UserSetLikeResponse extends BaseResponse {

    @Override
    public Class<UserSetLikeRequest> getRelateRequestClass() {
        return UserSetLikeRequest.class;
    }
}
