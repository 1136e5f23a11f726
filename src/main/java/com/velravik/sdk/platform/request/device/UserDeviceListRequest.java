package com.velravik.sdk.platform.request.device;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * One page of the user's devices, own and shared.
 */
public class UserDeviceListRequest extends V5BaseRequest {

    public UserDeviceListRequest(int requestId, int page, int pageSize) {
        super("UserDeviceList", requestId, page, pageSize);
    }
}
