/*
 * Reduces the agreement check answer to one boolean, set by createBy, which the constructor runs
 * after super.
 */
package com.velravik.sdk.platform.result.v5.userinfo;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.userinfo.UserAIAgreementCheckResponse;

/**
 * Whether the user accepted the AI service agreement.
 */
public class UserAIAgreementCheckResult extends PlatformApiResult<UserAIAgreementCheckResponse> {
    private boolean acceptAgreement;

    public UserAIAgreementCheckResult(UserAIAgreementCheckResponse response) {
        super(response);
        createBy(response);
    }

    @Override
    public void createBy(UserAIAgreementCheckResponse response) {
        // Only the value 1 counts as accepted: 1 gives true, while 0, 2 or a missing body all give
        // false.
        acceptAgreement = response.body != null && response.body.accept_agreement == 1;
    }

    public boolean getAcceptAgreement() {
        return acceptAgreement;
    }
}
