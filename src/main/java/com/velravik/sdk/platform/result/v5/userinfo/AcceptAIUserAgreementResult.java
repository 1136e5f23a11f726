/*
 * Wraps the AI agreement acceptance answer in the shared result type. The constructor runs
 * createBy after super, and createBy reads nothing from the answer.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.AcceptAIUserAgreementResponse;

/**
 * Success of AcceptUserAiAgreement.
 */
public class AcceptAIUserAgreementResult extends PlatformApiResult<AcceptAIUserAgreementResponse> {

    public AcceptAIUserAgreementResult(AcceptAIUserAgreementResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(AcceptAIUserAgreementResponse response) {
    }
}
