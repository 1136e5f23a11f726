/*
 * Response type of the AI agreement check. getRelateRequestClass pairs it with
 * UserAIAgreementCheckRequest, and the nested Body carries the single agreement flag.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.UserAIAgreementCheckRequest;

/**
 * Whether the user accepted the AI service agreement (1) or not (2).
 */
public class UserAIAgreementCheckResponse extends BaseResponse {

    /**
     * Stays null unless it is set, so check it before reading accept_agreement.
     */
    public Body body;

    @Override
    public Class<UserAIAgreementCheckRequest> getRelateRequestClass() {
        return UserAIAgreementCheckRequest.class;
    }

    public static class Body {
        public int accept_agreement;
    }
}
