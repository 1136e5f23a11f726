/*
 * Declares nothing beyond BaseResponse; getRelateRequestClass names ClearDeviceDataRequest as the
 * request this response belongs to.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.ClearDeviceDataRequest;

/**
 * Response to ClearDeviceDataRequest; only the code.
 */
public class ClearDeviceDataResponse extends BaseResponse {

    @Override
    public Class<ClearDeviceDataRequest> getRelateRequestClass() {
        return ClearDeviceDataRequest.class;
    }
}
