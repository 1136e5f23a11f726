package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Deletes system messages: all of them when clear_all is 1, else those in msg_ids.
 */
public class DeleteSystemMsgRequestV5 extends V5BaseRequest {
    private Body body = new Body();

    public DeleteSystemMsgRequestV5(int requestId, boolean clearAll, List<String> msgIdList) {
        super("DeleteSystemMsg", requestId);
        body.clear_all = clearAll ? 1 : 0;
        body.msg_ids = msgIdList;
    }

    class Body {
        int clear_all;
        List<String> msg_ids;
    }
}
