package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks the unread system message count and the latest system message; it has no body.
 */
public class GetSysMsgAbstractRequestV5 extends V5BaseRequest {

    public GetSysMsgAbstractRequestV5(int requestId) {
        super("GetSysMsgAbstract", requestId);
    }
}
