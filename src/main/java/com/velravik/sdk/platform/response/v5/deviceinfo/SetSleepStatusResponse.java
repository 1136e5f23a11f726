/*
 * Adds no fields to BaseResponse, so success or failure is read from the inherited state alone.
 * The override returns SetSleepStatusRequest.class.
 */
package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;

/**
 * Response to SetSleepStatusRequest; only the code.
 */
public class SetSleepStatusResponse extends BaseResponse {

    @Override
    public Class<SetSleepStatusRequest> getRelateRequestClass() {
        return SetSleepStatusRequest.class;
    }
}
