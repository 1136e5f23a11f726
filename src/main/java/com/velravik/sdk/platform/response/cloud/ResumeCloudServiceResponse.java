/*
 * Adds no fields to BaseResponse; getRelateRequestClass names ResumeCloudServiceRequest as the
 * request this response belongs to.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.ResumeCloudServiceRequest;

/**
 * Answer to ResumeCloudServiceRequest; only the code is read.
 */
public class ResumeCloudServiceResponse extends BaseResponse {

    @Override
    public Class<ResumeCloudServiceRequest> getRelateRequestClass() {
        return ResumeCloudServiceRequest.class;
    }
}
