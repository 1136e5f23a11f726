/*
 * Wraps the device share list response. The constructor forwards it to the base class and calls
 * createBy.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;

/**
 * Success of UserDevicesShareList.
 */
public class GetDeviceShareToUserListResult extends PlatformApiResult<UserDevicesShareListResponse> {

    public GetDeviceShareToUserListResult(UserDevicesShareListResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Empty, so no share entries are copied or cached.
     */
    @Override
    public void createBy(UserDevicesShareListResponse response) {
    }
}
