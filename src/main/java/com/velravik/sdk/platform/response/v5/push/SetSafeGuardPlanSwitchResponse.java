/*
 * Empty apart from the override that returns SetSafeGuardPlanSwitchRequest.class, so the outcome
 * is read only from the state BaseResponse provides.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanSwitchRequest;

/**
 * Answer to SetSafeGuardPlanSwitch: only the code.
 */
public class SetSafeGuardPlanSwitchResponse extends BaseResponse {

    @Override
    public Class<SetSafeGuardPlanSwitchRequest> getRelateRequestClass() {
        return SetSafeGuardPlanSwitchRequest.class;
    }
}
