package com.velravik.sdk.platform.request.message.v4;

import com.velravik.sdk.platform.base.BaseRequest;

/**
 * Marks one alarm message of a device, by push id, as read.
 */
public class SetPushMsgReadRequestV4 extends BaseRequest {
    private Body body = new Body();

    public SetPushMsgReadRequestV4(int requestId, String deviceId, String pushId) {
        super("SetPushMsgRead", requestId);
        body.device_id = deviceId;
        body.push_id = pushId;
    }

    class Body {
        String device_id;
        String push_id;
    }
}
