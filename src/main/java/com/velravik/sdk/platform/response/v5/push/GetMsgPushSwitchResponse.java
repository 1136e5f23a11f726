package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.GetMsgPushSwitchRequest;

/**
 * Answer to GetMsgPushSwitch: is_push_msg 1 when pushes are on, is_set 1 when the user has set
 * the switch at all.
 */
public class GetMsgPushSwitchResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<GetMsgPushSwitchRequest> getRelateRequestClass() {
        return GetMsgPushSwitchRequest.class;
    }

    public class Body {
        public int is_push_msg;
        public int is_set;
    }
}
