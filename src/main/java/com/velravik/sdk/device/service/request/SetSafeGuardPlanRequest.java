/*
 * Builds the home-guard write from the SafeGuardItem and SafeGuardPlan types that
 * GetSafeGuardPlanResponse returns, so a schedule read there can be passed back whole.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse.SafeGuardItem;
import com.velravik.sdk.device.service.response.GetSafeGuardPlanResponse.SafeGuardPlan;

/**
 * Sets the whole home-guard schedule of a channel.
 */
public class SetSafeGuardPlanRequest extends BaseCmdRequest {
    boolean openStatus;
    int ch_no;
    SafeGuardItem item;
    SafeGuardPlan[] plans;

    /**
     * Unlike the other requests here, this one is filled only through its constructor and has no
     * setters. The plans array is stored as given, not copied.
     */
    public SetSafeGuardPlanRequest(boolean openStatus, int ch_no, SafeGuardItem item, SafeGuardPlan[] plans) {
        this.openStatus = openStatus;
        this.ch_no = ch_no;
        this.item = item;
        this.plans = plans;
    }
}
