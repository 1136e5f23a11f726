/*
 * Result for the order check call. createBy runs once, after super(response).
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudCheckResponse;

/**
 * Result of UserOrderCloudCheck; callers read only its success.
 */
public class UserOrderCloudCheckResult extends PlatformApiResult<UserOrderCloudCheckResponse> {

    public UserOrderCloudCheckResult(UserOrderCloudCheckResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * No field of the response is examined here, and this type holds no state of its own.
     */
    @Override
    public void createBy(UserOrderCloudCheckResponse response) {
    }
}
