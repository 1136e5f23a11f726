/*
 * Builds an AcceptUserAiAgreement command: the boolean choice becomes 1 for accept and 2 for
 * decline, the caller's version string is passed through, and the language is read from the system
 * settings via the context held by the Velravik builder.
 */
package com.velravik.sdk.platform.request.v5.userinfo;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.utils.LanguageUtil;

public class AcceptAIUserAgreementRequest extends V5BaseRequest {
    public Body body = new Body();

    public AcceptAIUserAgreementRequest(int requestId,boolean acceptAgreement,String agreementVer){
        super("AcceptUserAiAgreement",requestId);
        body.accept_agreement = acceptAgreement ? 1 : 2;
        body.agreement_ver = agreementVer;
        body.agreement_lang = LanguageUtil.getCurrentSystemLanguage(Velravik.get().getBuilder().getContext());
    }

    private class Body{
        public int accept_agreement;
        public String agreement_ver;
        public String agreement_lang;
    }


}
