/*
 * Wraps the UserDeviceEdit response. After super(response) the constructor runs createBy.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.UserDeviceEditResponse;

/**
 * Success of UserDeviceEdit.
 */
public class SetDeviceAliasResult extends PlatformApiResult<UserDeviceEditResponse> {

    public SetDeviceAliasResult(UserDeviceEditResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Does nothing, so building this result leaves DeviceCache unchanged.
     */
    @Override
    public void createBy(UserDeviceEditResponse response) {
    }
}
