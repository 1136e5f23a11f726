package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks the user's push switch; it has no body.
 */
public class GetMsgPushStatusRequest extends V5BaseRequest {

    public GetMsgPushStatusRequest(int requestId) {
        super("GetMsgPushStatus", requestId);
    }
}
