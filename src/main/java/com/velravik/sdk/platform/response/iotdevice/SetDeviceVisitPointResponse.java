/*
 * Declares nothing beyond BaseResponse and only names SetDeviceVisitPointRequest, through
 * getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceVisitPointRequest;

/**
 * Response to SetDeviceVisitPointRequest; only the code.
 */
public class SetDeviceVisitPointResponse extends BaseResponse {

    @Override
    public Class<SetDeviceVisitPointRequest> getRelateRequestClass() {
        return SetDeviceVisitPointRequest.class;
    }
}
