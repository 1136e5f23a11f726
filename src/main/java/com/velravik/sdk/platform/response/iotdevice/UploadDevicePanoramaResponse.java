/*
 * Adds no fields to BaseResponse and only names UploadDevicePanoramaRequest, through
 * getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.iotdevice;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePanoramaRequest;

/**
 * Response to UploadDevicePanoramaRequest; only the code.
 */
public class UploadDevicePanoramaResponse extends BaseResponse {

    @Override
    public Class<UploadDevicePanoramaRequest> getRelateRequestClass() {
        return UploadDevicePanoramaRequest.class;
    }
}
