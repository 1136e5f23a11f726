package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks the face users seen in the account's alarm snapshots; it has no body.
 */
public class GetDevMsgAbxIdsRequest extends V5BaseRequest {

    public GetDevMsgAbxIdsRequest() {
        super("HQfrsGetDevMsgIdxAbs", 1);
    }
}
