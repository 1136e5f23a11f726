package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

/**
 * Asks, per device, the unread count and the latest message of a type (0 for all types).
 */
public class GetDevMsgAbstractRequest extends V5BaseRequest {
    private Body body = new Body();

    public GetDevMsgAbstractRequest(int request_id, List<String> device_list, PushMsgType msg_type) {
        super("GetDevMsgAbstract", request_id);
        body.device_list = device_list;
        body.msg_type = msg_type.getNum();
    }

    class Body {
        List<String> device_list;
        int msg_type;
    }
}
