/*
 * Wraps a single Body holding the cloud service's pause status as an int, and pairs itself with
 * IsCloudServicePausedRequest through getRelateRequestClass.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.IsCloudServicePausedRequest;

/**
 * status is the pause state of the cloud service.
 */
public class IsCloudServicePausedResponse extends BaseResponse {

    public Body body;

    public class Body {
        public int status;
    }

    @Override
    public Class<IsCloudServicePausedRequest> getRelateRequestClass() {
        return IsCloudServicePausedRequest.class;
    }
}
