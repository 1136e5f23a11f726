/*
 * Wraps the UserGetLike response, calling createBy right after super(response).
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserGetLikeResponse;

/**
 * Success of UserGetLike.
 */
public class GetDeviceCollectionListResult extends PlatformApiResult<UserGetLikeResponse> {

    public GetDeviceCollectionListResult(UserGetLikeResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * No field of the response is copied here.
     */
    @Override
    public void createBy(UserGetLikeResponse response) {
    }
}
