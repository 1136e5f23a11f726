/*
 * Wraps the answer to the custom-data write in the shared result type. The constructor runs
 * createBy after super, but createBy reads nothing from the body.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceCustomDataResponse;

/**
 * Success of SetDeviceCustomData.
 */
public class SetDeviceCustomDataResult extends PlatformApiResult<SetDeviceCustomDataResponse> {

    public SetDeviceCustomDataResult(SetDeviceCustomDataResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceCustomDataResponse response) {
    }
}
