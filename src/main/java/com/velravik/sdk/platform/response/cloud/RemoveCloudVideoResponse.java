package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.RemoveCloudVideoRequest;

/**
 * Answer to RemoveCloudVideoRequest; only the code is read.
 */
public class RemoveCloudVideoResponse extends BaseResponse {

    @Override
    public Class<RemoveCloudVideoRequest> getRelateRequestClass() {
        return RemoveCloudVideoRequest.class;
    }
}
