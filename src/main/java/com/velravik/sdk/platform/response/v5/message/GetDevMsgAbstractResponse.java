/*
 * Gives one Body per device with device_id, unread_count and last_msg. last_msg is a MsgInfo,
 * which inherits every field of GetDevMsgListResponse.Body, so both replies parse messages alike.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;

import java.util.List;

/**
 * Answer to GetDevMsgAbstract: per device, the unread count and the latest message.
 */
public class GetDevMsgAbstractResponse extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<GetDevMsgAbstractRequest> getRelateRequestClass() {
        return GetDevMsgAbstractRequest.class;
    }

    public class Body {
        public String device_id;
        public int unread_count;
        public MsgInfo last_msg;
    }

    /**
     * Adds nothing, so any edit to the list Body changes this shape too.
     */
    public static class MsgInfo extends GetDevMsgListResponse.Body {
    }
}
