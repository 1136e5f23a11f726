/*
 * Builds a SetMsgPushSwitch request for one device, turning the boolean argument into the 1 or 0
 * the body carries.
 */
package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Turns the user's pushes of one device on or off.
 */
public class SetMsgPushSwitchRequest extends V5BaseRequest {
    Body body = new Body();

    public SetMsgPushSwitchRequest(int request_id, String device_id, boolean isPushMsg) {
        super("SetMsgPushSwitch", request_id);
        body.device_id = device_id;
        // true becomes 1 and false becomes 0.
        body.is_push_msg = isPushMsg ? 1 : 0;
    }

    class Body {
        String device_id;
        int is_push_msg;
    }
}
