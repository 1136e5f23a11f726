package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.GetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;

import java.util.List;

/**
 * Answer to GetSafeGuardPlan: the main switch and the device's push time plans, in the form
 * SetSafeGuardPlan sends them.
 */
public class GetSafeGuardPlanResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<GetSafeGuardPlanRequest> getRelateRequestClass() {
        return GetSafeGuardPlanRequest.class;
    }

    public class Body {
        public boolean all_switch;
        public int plan_count;
        public List<SafeGuardPlan> plan_list;
    }

    public static class SafeGuardPlan extends SetSafeGuardPlanRequest.SafeGuardPlan {
    }
}
