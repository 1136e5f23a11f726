package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: Braintree client token for the cloud purchase page.
 */
public class GenerateBraintreeTokenRequest extends V5BaseRequest {

    public GenerateBraintreeTokenRequest(int request_id) {
        super("GenerateBraintreeToken", request_id);
    }

    private Body body = new Body();

    class Body {
    }
}
