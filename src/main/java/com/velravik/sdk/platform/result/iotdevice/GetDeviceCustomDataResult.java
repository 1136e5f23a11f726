/*
 * Reads the device's custom data string out of the answer. The constructor runs createBy after
 * super, so data is set once construction ends.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;

/**
 * Custom data of a device; null when none is kept.
 */
public class GetDeviceCustomDataResult extends PlatformApiResult<GetDeviceCustomDataResponse> {
    /**
     * Public and mutable, and stays null when the answer has no body.
     */
    public String data;

    public GetDeviceCustomDataResult(GetDeviceCustomDataResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetDeviceCustomDataResponse response) {
        if (response.body != null) {
            data = response.body.data;
        }
    }
}
