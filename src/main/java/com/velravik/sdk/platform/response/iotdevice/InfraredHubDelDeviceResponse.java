/*
 * Adds no fields to BaseResponse and only names InfraredHubDelDeviceRequest, through
 * getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubDelDeviceRequest;

/**
 * Response to InfraredHubDelDeviceRequest; only the code.
 */
public class InfraredHubDelDeviceResponse extends BaseResponse {

    @Override
    public Class<InfraredHubDelDeviceRequest> getRelateRequestClass() {
        return InfraredHubDelDeviceRequest.class;
    }
}
