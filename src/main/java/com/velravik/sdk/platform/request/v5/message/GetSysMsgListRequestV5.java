package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks up to msg_num system messages created before timestamp (ms), newest first.
 */
public class GetSysMsgListRequestV5 extends V5BaseRequest {
    private Body body = new Body();

    public GetSysMsgListRequestV5(int requestId, long timeStamp, int msgNum) {
        super("GetSysMsgList", requestId);
        body.timestamp = timeStamp;
        body.msg_num = msgNum;
    }

    class Body {
        long timestamp;
        int msg_num;
    }
}
