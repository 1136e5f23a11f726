/*
 * Answer type with no body fields whose getRelateRequestClass links it to
 * GetUploadObjectInfoRequest, the request it answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetUploadObjectInfoRequest;

/**
 * Answer to GetUploadObjectInfoRequest; only the code is read.
 */
public class GetUpLoadObjectInfoResponse extends BaseResponse {

    @Override
    public Class<GetUploadObjectInfoRequest> getRelateRequestClass() {
        return GetUploadObjectInfoRequest.class;
    }
}
