/*
 * Wraps the visit-point answer in the shared result type. The constructor runs createBy after
 * super, and createBy reads nothing, so only PlatformApiResult's own state is kept.
 */
package com.velravik.sdk.platform.result.iotdevice;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceVisitPointResponse;

/**
 * Success of SetDeviceVisitPoint.
 */
public class SetDeviceVisitPointResult extends PlatformApiResult<SetDeviceVisitPointResponse> {

    public SetDeviceVisitPointResult(SetDeviceVisitPointResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(SetDeviceVisitPointResponse response) {
    }
}
