/*
 * Wraps the add device response. The constructor hands it to the base class, then calls createBy.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;

/**
 * Success of UserDeviceAdd.
 */
public class AddDeviceResult extends PlatformApiResult<UserDeviceAddResponse> {

    public AddDeviceResult(UserDeviceAddResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Does nothing, and unlike the list results it leaves DeviceCache untouched.
     */
    @Override
    public void createBy(UserDeviceAddResponse response) {
    }
}
