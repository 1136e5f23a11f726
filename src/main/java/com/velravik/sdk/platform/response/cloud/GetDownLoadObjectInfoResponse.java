/*
 * Answer type with no body fields whose getRelateRequestClass links it to
 * GetDownLoadObjectInfoRequest, the request it answers.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetDownLoadObjectInfoRequest;

/**
 * Answer to GetDownLoadObjectInfoRequest; only the code is read.
 */
public class GetDownLoadObjectInfoResponse extends BaseResponse {

    @Override
    public Class<GetDownLoadObjectInfoRequest> getRelateRequestClass() {
        return GetDownLoadObjectInfoRequest.class;
    }
}
