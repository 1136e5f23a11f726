/*
 * Answer to GetRecordPeriodRequest whose body is a boolean array; getRelateRequestClass links it
 * to that request.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetRecordPeriodRequest;

/**
 * One flag per asked day, first day first.
 */
public class GetRecordPeriodResponse extends BaseResponse {

    public boolean[] body;

    @Override
    public Class<GetRecordPeriodRequest> getRelateRequestClass() {
        return GetRecordPeriodRequest.class;
    }
}
