/*
 * Builds a UserAiAgreementCheck command whose body carries only the app language the caller passes
 * in.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

public class UserAIAgreementCheckRequest extends V5BaseRequest {

    public Body body = new Body();
    public UserAIAgreementCheckRequest(int requestId, String appLang) {
        super("UserAiAgreementCheck", requestId);
        body.app_lang = appLang;
    }

    private class Body{
        public String app_lang;
    }

}
