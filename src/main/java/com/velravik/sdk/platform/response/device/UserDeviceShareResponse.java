/*
 * Adds no fields to BaseResponse and only names UserDeviceShareRequest, through
 * getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeviceShareRequest;

/**
 * Response to UserDeviceShareRequest; only the code.
 */
public class UserDeviceShareResponse extends BaseResponse {

    @Override
    public Class<UserDeviceShareRequest> getRelateRequestClass() {
        return UserDeviceShareRequest.class;
    }
}
