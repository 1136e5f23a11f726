/*
 * Adds no fields to BaseResponse and only names GetSpeedMeasurerInfoRequest, through
 * getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetSpeedMeasurerInfoRequest;

/**
 * Response to GetSpeedMeasurerInfoRequest; only the code.
 */
public class GetSpeedMeasurerInfoResponse extends BaseResponse {

    @Override
    public Class<GetSpeedMeasurerInfoRequest> getRelateRequestClass() {
        return GetSpeedMeasurerInfoRequest.class;
    }
}
