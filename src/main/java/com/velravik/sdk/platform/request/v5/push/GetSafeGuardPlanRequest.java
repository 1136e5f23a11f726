package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks the push time plans of one device and their main switch.
 */
public class GetSafeGuardPlanRequest extends V5BaseRequest {
    Body body = new Body();

    public GetSafeGuardPlanRequest(int request_id, String device_id) {
        super("GetSafeGuardPlan", request_id);
        body.device_id = device_id;
    }

    class Body {
        String device_id;
    }
}
