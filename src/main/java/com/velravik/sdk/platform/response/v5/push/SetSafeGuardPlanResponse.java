/*
 * Adds nothing to BaseResponse. The override returns SetSafeGuardPlanRequest.class, whose plan
 * type GetSafeGuardPlanResponse reuses when it reads plans back.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;

/**
 * Answer to SetSafeGuardPlan: only the code.
 */
public class SetSafeGuardPlanResponse extends BaseResponse {

    @Override
    public Class<SetSafeGuardPlanRequest> getRelateRequestClass() {
        return SetSafeGuardPlanRequest.class;
    }
}
