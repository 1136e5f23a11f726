/*
 * Answer to GenerateBraintreeTokenRequest holding the client token and the customer id in one
 * Body; getRelateRequestClass links it to that request.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GenerateBraintreeTokenRequest;

/**
 * The client token and the Braintree customer id.
 */
public class GenerateBraintreeTokenResponse extends BaseResponse {

    /**
     * A single object, not a list.
     */
    public Body body;

    public class Body {
        public String client_token;
        public String customer_id;
    }

    @Override
    public Class<GenerateBraintreeTokenRequest> getRelateRequestClass() {
        return GenerateBraintreeTokenRequest.class;
    }
}
