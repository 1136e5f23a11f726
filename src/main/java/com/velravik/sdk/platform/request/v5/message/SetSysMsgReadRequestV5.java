package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Marks system messages read; msg_ids is a comma separated id list.
 */
public class SetSysMsgReadRequestV5 extends V5BaseRequest {
    private Body body = new Body();

    public SetSysMsgReadRequestV5(int requestId, String ids) {
        super("SetSysMsgRead", requestId);
        body.msg_ids = ids;
    }

    class Body {
        String msg_ids;
    }
}
