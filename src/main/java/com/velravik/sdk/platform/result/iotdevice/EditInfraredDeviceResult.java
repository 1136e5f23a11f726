/*
 * Wraps the infrared hub edit device response. The constructor passes it up and then calls
 * createBy.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubEditDeviceResponse;

/**
 * Success of InfraredHubEditDevice.
 */
public class EditInfraredDeviceResult extends PlatformApiResult<InfraredHubEditDeviceResponse> {

    public EditInfraredDeviceResult(InfraredHubEditDeviceResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Reads nothing from the response, so this class has no state of its own.
     */
    @Override
    public void createBy(InfraredHubEditDeviceResponse response) {
    }
}
