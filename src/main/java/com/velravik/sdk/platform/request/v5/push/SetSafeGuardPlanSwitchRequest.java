/*
 * Builds a SetSafeGuardPlanSwitch request naming a device, a plan id and whether that plan is on.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Turns one push time plan of a device on or off.
 */
public class SetSafeGuardPlanSwitchRequest extends V5BaseRequest {
    Body body = new Body();

    public SetSafeGuardPlanSwitchRequest(int request_id, String device_id, int plan_id, boolean item_switch) {
        super("SetSafeGuardPlanSwitch", request_id);
        body.device_id = device_id;
        body.plan_id = plan_id;
        // item_switch stays a boolean, unlike SetMsgPushSwitchRequest, which turns its flag into 1
        // or 0.
        body.item_switch = item_switch;
    }

    class Body {
        String device_id;
        int plan_id;
        boolean item_switch;
    }
}
