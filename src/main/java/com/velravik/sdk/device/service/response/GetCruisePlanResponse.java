/*
 * Returns the plans as an array with a separate count. Nothing ties cr_plans_count to
 * cr_plans.length. Each CruisePlan can be passed to SetCruisePlanRequest.
 */
package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * The cruise plans.
 */
public class GetCruisePlanResponse extends BaseCmdResponse {
    int cr_plans_count;
    CruisePlan[] cr_plans;

    public int getCr_plans_count() {
        return cr_plans_count;
    }

    public CruisePlan[] getCr_plans() {
        return cr_plans;
    }
}
