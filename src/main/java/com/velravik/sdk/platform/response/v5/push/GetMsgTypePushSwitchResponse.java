package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.GetMsgTypePushSwitchRequest;

import java.util.Map;

/**
 * Answer to GetMsgTypePushSwitch: per message type code, 1 when its pushes are on, else 0.
 */
public class GetMsgTypePushSwitchResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<GetMsgTypePushSwitchRequest> getRelateRequestClass() {
        return GetMsgTypePushSwitchRequest.class;
    }

    public class Body {
        public Map<String, Integer> push_switch;
    }
}
