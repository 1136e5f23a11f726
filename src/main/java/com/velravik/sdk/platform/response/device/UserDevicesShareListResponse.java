/*
 * Declares nothing beyond BaseResponse and only names UserDevicesShareListRequest, through
 * getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.UserDevicesShareListRequest;

/**
 * Response to UserDevicesShareListRequest; only the code.
 */
public class UserDevicesShareListResponse extends BaseResponse {

    @Override
    public Class<UserDevicesShareListRequest> getRelateRequestClass() {
        return UserDevicesShareListRequest.class;
    }
}
