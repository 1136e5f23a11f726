/*
 * Declares nothing beyond BaseResponse; getRelateRequestClass names UserDeviceEditRequest as the
 * request it answers.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeviceEditRequest;

/**
 * Response to UserDeviceEditRequest; only the code.
 */
public class UserDeviceEditResponse extends BaseResponse {

    @Override
    public Class<UserDeviceEditRequest> getRelateRequestClass() {
        return UserDeviceEditRequest.class;
    }
}
