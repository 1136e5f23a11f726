/*
 * Wraps the shared-device delete answer in the shared result type. The constructor runs createBy
 * after super, and createBy reads nothing from the body.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;

/**
 * Success of UserDeviceShareDel.
 */
public class UserDeviceShareDelResult extends PlatformApiResult<UserDeleteSharedDevResponse> {

    public UserDeviceShareDelResult(UserDeleteSharedDevResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserDeleteSharedDevResponse response) {
    }
}
