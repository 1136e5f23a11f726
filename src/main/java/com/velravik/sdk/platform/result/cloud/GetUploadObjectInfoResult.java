/*
 * Wraps GetUpLoadObjectInfoResponse in the common result type, running createBy after the base
 * constructor.
 */
package com.velravik.sdk.platform.result.cloud;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.cloud.GetUpLoadObjectInfoResponse;

/**
 * Result of GetUploadObjectInfo; callers read only its success.
 */
public class GetUploadObjectInfoResult extends PlatformApiResult<GetUpLoadObjectInfoResponse> {

    public GetUploadObjectInfoResult(GetUpLoadObjectInfoResponse response) {
        super(response);
        createBy(response);
    }

    /**
     * Empty, so no upload details are taken from the response.
     */
    @Override
    public void createBy(GetUpLoadObjectInfoResponse response) {
    }
}
