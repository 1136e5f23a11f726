package com.velravik.sdk.platform.response.message.v3;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;

import java.util.List;

/**
 * v3 form of the per-device message abstract: the unread count and the latest message.
 */
public class GetDevMsgAbstractResponse extends BaseResponse {
    public List<Body> body;

    public class Body {
        public String device_id;
        public int unread_count;
        public MsgInfo last_msg;
    }

    public static class MsgInfo extends GetDevMsgListResponse.Body {
    }
}
