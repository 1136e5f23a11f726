/*
 * Builds a SetMsgPushStatus request whose body holds one push status number for the user.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Sets the user's push switch (see constant.push.PushStatus).
 */
public class SetMsgPushStatusRequest extends V5BaseRequest {
    private Body body = new Body();

    public SetMsgPushStatusRequest(int requestId, int pushStatus) {
        super("SetMsgPushStatus", requestId);
        // Any int is accepted; the constructor does no range check.
        body.push_status = pushStatus;
    }

    class Body {
        int push_status;
    }
}
