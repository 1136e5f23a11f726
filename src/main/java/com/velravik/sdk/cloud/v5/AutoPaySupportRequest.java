package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: Whether the account may pay the cloud service by subscription.
 */
public class AutoPaySupportRequest extends V5BaseRequest {

    public AutoPaySupportRequest(int request_id) {
        super("CheckAutoPaySupport", request_id);
    }

    private Body body = new Body();

    class Body {
    }
}
