/*
 * Declares nothing beyond BaseResponse and only names PlugSetDeviceSharePermissionRequest, through
 * getRelateRequestClass, as the request it answers.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.PlugSetDeviceSharePermissionRequest;

/**
 * Response to PlugSetDeviceSharePermissionRequest; only the code.
 */
public class PlugSetDeviceSharePermissionResponse extends BaseResponse {

    @Override
    public Class<PlugSetDeviceSharePermissionRequest> getRelateRequestClass() {
        return PlugSetDeviceSharePermissionRequest.class;
    }
}
