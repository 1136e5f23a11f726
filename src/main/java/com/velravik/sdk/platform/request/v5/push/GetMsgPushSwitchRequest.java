package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks whether pushes of one device are on for the user.
 */
public class GetMsgPushSwitchRequest extends V5BaseRequest {
    Body body = new Body();

    public GetMsgPushSwitchRequest(int request_id, String device_id) {
        super("GetMsgPushSwitch", request_id);
        body.device_id = device_id;
    }

    class Body {
        String device_id;
    }
}
