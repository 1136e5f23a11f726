package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: Free cloud packages the user may take.
 */
public class GetFreeServiceRequest extends V5BaseRequest {

    public GetFreeServiceRequest(int request_id) {
        super("GetFreeService", request_id);
    }

    private Body body = new Body();

    class Body {
    }
}
