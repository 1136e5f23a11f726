/*
 * Declares no fields, and getRelateRequestClass returns AcceptAIUserAgreementRequest.class.
 * Whether the acceptance succeeded is judged from the inherited BaseResponse state alone.
 */
package com.velravik.sdk.platform.response.v5.userinfo;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.userinfo.AcceptAIUserAgreementRequest;

/**
 * Response to AcceptAIUserAgreementRequest; only the code.
 */
public class AcceptAIUserAgreementResponse extends BaseResponse {

    @Override
    public Class<AcceptAIUserAgreementRequest> getRelateRequestClass() {
        return AcceptAIUserAgreementRequest.class;
    }
}
