package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Deletes one push time plan of a device by its plan id.
 */
public class DelSafeGuardPlanRequest extends V5BaseRequest {
    Body body = new Body();

    public DelSafeGuardPlanRequest(int request_id, String device_id, int plan_id) {
        super("DelSafeGuardPlan", request_id);
        body.device_id = device_id;
        body.plan_id = plan_id;
    }

    class Body {
        String device_id;
        int plan_id;
    }
}
