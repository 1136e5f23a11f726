package com.velravik.sdk.platform.result.device;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;

/**
 * Success of GetAssuranceService; the state is put on the cached device.
 */
public class GetAssuranceServiceResult extends PlatformApiResult<GetAssuranceServiceResponse> {

    public GetAssuranceServiceResult(GetAssuranceServiceResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(GetAssuranceServiceResponse response) {
    }
}
