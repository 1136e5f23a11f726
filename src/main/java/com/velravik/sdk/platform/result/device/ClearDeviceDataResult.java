/*
 * Wraps the clear-device-data response without extracting anything: the constructor only hands the
 * response to the base class, and createBy is empty.
 */
package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.ClearDeviceDataResponse;

public class ClearDeviceDataResult extends PlatformApiResult<ClearDeviceDataResponse> {
    public ClearDeviceDataResult(ClearDeviceDataResponse baseResponse) {
        super(baseResponse);
    }

    @Override
    public void createBy(ClearDeviceDataResponse response) {
    }
}
