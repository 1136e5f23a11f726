/*
 * Builds a SetDevMsgStatus request naming one message and the numeric code of the MsgStatus to set
 * on it.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.push.MsgStatus;

/**
 * Sets the handling state of one message.
 */
public class SetDevMsgStatusRequest extends V5BaseRequest {
    private Body body = new Body();

    public SetDevMsgStatusRequest(int requestId, String dev_msg_id, MsgStatus status) {
        super("SetDevMsgStatus", requestId);
        body.dev_msg_id = dev_msg_id;
        // The code comes from status.getStatus(); a null status throws NullPointerException here.
        body.status = status.getStatus();
    }

    class Body {
        String dev_msg_id;
        int status;
    }
}
