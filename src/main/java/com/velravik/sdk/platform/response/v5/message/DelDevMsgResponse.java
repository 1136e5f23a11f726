/*
 * Declares no fields, only the override that returns DelDevMsgRequest.class and so pairs this
 * reply type with its request.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;

/**
 * Answer to DelDevMsg: only the code.
 */
public class DelDevMsgResponse extends BaseResponse {

    @Override
    public Class<DelDevMsgRequest> getRelateRequestClass() {
        return DelDevMsgRequest.class;
    }
}
