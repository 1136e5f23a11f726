package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: Temporary credential for the user's cloud files.
 */
public class GetUserCloudTokenRequest extends V5BaseRequest {

    public GetUserCloudTokenRequest(int request_id) {
        super("GetUserCloudToken", request_id);
    }

    private Body body = new Body();

    class Body {
    }
}
