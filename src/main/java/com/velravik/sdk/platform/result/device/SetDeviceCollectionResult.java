/*
 * Result for the UserSetLike call, built by passing the response to the base class and then
 * calling createBy.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserSetLikeResponse;

/**
 * Success of UserSetLike.
 */
public class SetDeviceCollectionResult extends PlatformApiResult<UserSetLikeResponse> {

    public SetDeviceCollectionResult(UserSetLikeResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Empty, so no response data is read.
     */
    @Override
    public void createBy(UserSetLikeResponse response) {
    }
}
