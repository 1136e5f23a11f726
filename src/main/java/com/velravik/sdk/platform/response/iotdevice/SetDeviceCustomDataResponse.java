/*
 * Adds no fields to BaseResponse and only names SetDeviceCustomDataRequest, through
 * getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceCustomDataRequest;

/**
 * Response to SetDeviceCustomDataRequest; only the code.
 */
public class SetDeviceCustomDataResponse extends BaseResponse {

    @Override
    public Class<SetDeviceCustomDataRequest> getRelateRequestClass() {
        return SetDeviceCustomDataRequest.class;
    }
}
