/*
 * Only links itself to SetMsgPushStatusRequest. The new push state is not echoed back, so it has
 * to be read again through GetMsgPushStatus.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.SetMsgPushStatusRequest;

/**
 * Answer to SetMsgPushStatus: only the code.
 */
public class SetMsgPushStatusResponse extends BaseResponse {

    @Override
    public Class<SetMsgPushStatusRequest> getRelateRequestClass() {
        return SetMsgPushStatusRequest.class;
    }
}
