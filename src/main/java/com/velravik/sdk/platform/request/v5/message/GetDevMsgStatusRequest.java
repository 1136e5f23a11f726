/*
 * Builds a GetDevMsgStatus request whose body holds the id of the one message whose handling state
 * is asked.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Asks the handling state of one message.
 */
public class GetDevMsgStatusRequest extends V5BaseRequest {
    private Body body = new Body();

    public GetDevMsgStatusRequest(int request_id, String dev_msg_id) {
        super("GetDevMsgStatus", request_id);
        // The id is stored as passed, with no check on null or empty.
        body.dev_msg_id = dev_msg_id;
    }

    class Body {
        String dev_msg_id;
    }
}
