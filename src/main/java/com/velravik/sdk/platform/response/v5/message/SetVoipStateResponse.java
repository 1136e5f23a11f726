/*
 * Returns SetVoipStateRequest.class from its only method. The call state it sets is not echoed
 * here; GetVoipStateResponse is the reply that carries it.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.SetVoipStateRequest;

/**
 * Answer to SetVoipState: only the code.
 */
public class SetVoipStateResponse extends BaseResponse {

    @Override
    public Class<SetVoipStateRequest> getRelateRequestClass() {
        return SetVoipStateRequest.class;
    }
}
