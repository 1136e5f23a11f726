/*
 * Builds a DelDevMsg request whose body carries the list of message ids to delete.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Deletes alarm messages by their message ids.
 */
public class DelDevMsgRequest extends V5BaseRequest {
    private Body body = new Body();

    public DelDevMsgRequest(int request_id, List<String> msg_ids) {
        super("DelDevMsg", request_id);
        // The list is kept by reference; an empty list is passed on unchanged.
        body.msg_ids = msg_ids;
    }

    class Body {
        List<String> msg_ids;
    }
}
