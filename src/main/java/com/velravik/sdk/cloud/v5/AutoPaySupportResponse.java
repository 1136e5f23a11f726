/*
 * Gson-mapped reply to CheckAutoPaySupport; getRelateRequestClass ties it back to
 * AutoPaySupportRequest, and AutoPaySupportResult reads body.support from it.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * support 1: subscription payment is offered.
 */
public class AutoPaySupportResponse extends BaseResponse {

    public Body body;

    public class Body {
        public int support;
    }

    @Override
    public Class<AutoPaySupportRequest> getRelateRequestClass() {
        return AutoPaySupportRequest.class;
    }
}
