/*
 * Wraps a ResumeCloudServiceResponse without reading any body. createBy is empty, and the class
 * adds no fields of its own to PlatformApiResult.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.ResumeCloudServiceResponse;

public class ResumeCloudServiceResult extends PlatformApiResult<ResumeCloudServiceResponse> {
    public ResumeCloudServiceResult(ResumeCloudServiceResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);
    }

    @Override
    public void createBy(ResumeCloudServiceResponse baseResponse) {
    }
}
