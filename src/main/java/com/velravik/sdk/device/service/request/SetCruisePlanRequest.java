/*
 * Pairs a channel with one CruisePlan, the element type that GetCruisePlanResponse returns. The
 * plan reference is stored as given, and null is not rejected.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.bean.CruisePlan;
import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Sets one cruise plan.
 */
public class SetCruisePlanRequest extends BaseCmdRequest {
    int ch_no;
    CruisePlan cruisePlan;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setCruisePlan(CruisePlan cruisePlan) {
        this.cruisePlan = cruisePlan;
    }
}
