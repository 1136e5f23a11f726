/*
 * Wraps the speed-measurer answer in the shared result type. The constructor runs createBy after
 * super, and createBy reads nothing from the answer body.
 */
package com.velravik.sdk.platform.result.v5.deviceinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetSpeedMeasurerInfoResponse;

/**
 * Success of GetSpeedMeasurerInfo.
 */
public class GetSpeedMeasurerInfoResult extends PlatformApiResult<GetSpeedMeasurerInfoResponse> {

    public GetSpeedMeasurerInfoResult(GetSpeedMeasurerInfoResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetSpeedMeasurerInfoResponse response) {
    }
}
