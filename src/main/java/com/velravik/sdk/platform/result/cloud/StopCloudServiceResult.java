/*
 * Wraps a StopCloudServiceResponse with no extra data. createBy is empty, so only the state held
 * by PlatformApiResult from its constructor is present.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.StopCloudServiceResponse;

public class StopCloudServiceResult extends PlatformApiResult<StopCloudServiceResponse> {
    public StopCloudServiceResult(StopCloudServiceResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);
    }

    @Override
    public void createBy(StopCloudServiceResponse baseResponse) {

    }
}
