/*
 * Declares nothing beyond BaseResponse and only names UserDeviceAddRequest, through
 * getRelateRequestClass, as its request.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;

/**
 * Response to UserDeviceAddRequest; only the code.
 */
public class UserDeviceAddResponse extends BaseResponse {

    @Override
    public Class<UserDeviceAddRequest> getRelateRequestClass() {
        return UserDeviceAddRequest.class;
    }
}
