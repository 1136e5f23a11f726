package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: Temporary credential for the cloud files of the user's devices.
 */
public class GetUserDeviceCloudTokenRequest extends V5BaseRequest {

    public GetUserDeviceCloudTokenRequest(int request_id) {
        super("GetUserDeviceCloudToken", request_id);
    }

    private Body body = new Body();

    class Body {
    }
}
