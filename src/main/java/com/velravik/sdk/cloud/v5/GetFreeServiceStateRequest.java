package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: State of the free cloud trial of a device.
 */
public class GetFreeServiceStateRequest extends V5BaseRequest {

    public GetFreeServiceStateRequest(int request_id, String device_id) {
        super("GetFreeServiceState", request_id);
        body.device_id = device_id;
    }

    private Body body = new Body();

    class Body {
        String device_id;
    }
}
