package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: Web address that plays a cloud file object.
 */
public class GetWebPlayUrlRequest extends V5BaseRequest {

    public GetWebPlayUrlRequest(int request_id, String cloudId) {
        super("GetWebPlayUrl", request_id);
        body.cloud_id = cloudId;
    }

    private Body body = new Body();

    class Body {
        String cloud_id;
    }
}
