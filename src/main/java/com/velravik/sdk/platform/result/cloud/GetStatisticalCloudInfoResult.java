/*
 * Result for the statistical cloud info call. The constructor passes the response up and then
 * calls createBy, which is empty.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetStatisticalCloudInfoResponse;

/**
 * Result of GetStatisticalCloudInfo; callers read only its success.
 */
public class GetStatisticalCloudInfoResult extends PlatformApiResult<GetStatisticalCloudInfoResponse> {

    public GetStatisticalCloudInfoResult(GetStatisticalCloudInfoResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Nothing is copied here, so no statistics are reachable through this type's own members.
     */
    @Override
    public void createBy(GetStatisticalCloudInfoResponse response) {
    }
}
