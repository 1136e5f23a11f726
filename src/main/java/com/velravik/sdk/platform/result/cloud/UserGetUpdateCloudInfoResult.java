/*
 * Result for the update cloud info call, built by passing the response to the base class and then
 * running createBy.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.UserGetUpdateCloudInfoResponse;

/**
 * Result of UserGetUpdateCloudInfo; callers read only its success.
 */
public class UserGetUpdateCloudInfoResult extends PlatformApiResult<UserGetUpdateCloudInfoResponse> {

    public UserGetUpdateCloudInfoResult(UserGetUpdateCloudInfoResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Copies nothing out of the response, so this class has no fields of its own.
     */
    @Override
    public void createBy(UserGetUpdateCloudInfoResponse response) {
    }
}
