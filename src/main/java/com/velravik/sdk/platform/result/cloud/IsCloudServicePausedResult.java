/*
 * Wraps an IsCloudServicePausedResponse and, on construction, copies the status value from its
 * body; getStatus returns that copy.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.IsCloudServicePausedResponse;

public class IsCloudServicePausedResult extends PlatformApiResult<IsCloudServicePausedResponse> {
    private int status;

    public IsCloudServicePausedResult(IsCloudServicePausedResponse baseResponse) {
        super(baseResponse);
        createBy(baseResponse);
    }

    public int getStatus() {
        return status;
    }

    /**
     * A response whose body is null makes this throw a NullPointerException.
     */
    @Override
    public void createBy(IsCloudServicePausedResponse baseResponse) {
        IsCloudServicePausedResponse.Body body = baseResponse.body;
        status = body.status;
    }
}
