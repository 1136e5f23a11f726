/*
 * Holds one Body whose state is an int for the device's assurance service, and pairs itself with
 * GetAssuranceServiceRequest.
 */
package com.velravik.sdk.platform.response.device;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;

/**
 * Assurance service state of a device (see AssuranceServState).
 */
public class GetAssuranceServiceResponse extends BaseResponse {

    public Body body;

    @Override
    public Class<GetAssuranceServiceRequest> getRelateRequestClass() {
        return GetAssuranceServiceRequest.class;
    }

    /**
     * Body is static, so it can be created without an enclosing response instance.
     */
    public static class Body {
        public int state;
    }
}
