/*
 * Adds no fields to BaseResponse and only names UserDeviceDelRequest, through
 * getRelateRequestClass, as its request.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;

/**
 * Response to UserDeviceDelRequest; only the code.
 */
public class UserDeviceDelResponse extends BaseResponse {

    @Override
    public Class<UserDeviceDelRequest> getRelateRequestClass() {
        return UserDeviceDelRequest.class;
    }
}
