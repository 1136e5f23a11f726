/*
 * Declares nothing beyond BaseResponse and only names InfraredHubEditDeviceRequest, through
 * getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubEditDeviceRequest;

/**
 * Response to InfraredHubEditDeviceRequest; only the code.
 */
public class InfraredHubEditDeviceResponse extends BaseResponse {

    @Override
    public Class<InfraredHubEditDeviceRequest> getRelateRequestClass() {
        return InfraredHubEditDeviceRequest.class;
    }
}
