/*
 * Carries only inherited BaseResponse state. The override names SetMsgPushSwitchRequest, and the
 * switch value itself is read back through GetMsgPushSwitchResponse.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.SetMsgPushSwitchRequest;

/**
 * Answer to SetMsgPushSwitch: only the code.
 */
public class SetMsgPushSwitchResponse extends BaseResponse {

    @Override
    public Class<SetMsgPushSwitchRequest> getRelateRequestClass() {
        return SetMsgPushSwitchRequest.class;
    }
}
