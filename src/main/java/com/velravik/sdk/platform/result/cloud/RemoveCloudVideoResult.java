/*
 * Wraps a RemoveCloudVideoResponse without extracting anything. createBy is empty, so the object
 * adds no fields beyond what PlatformApiResult keeps.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.RemoveCloudVideoResponse;

public class RemoveCloudVideoResult extends PlatformApiResult<RemoveCloudVideoResponse> {
    public RemoveCloudVideoResult(RemoveCloudVideoResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);
    }


    @Override
    public void createBy(RemoveCloudVideoResponse baseResponse) {

    }
}
