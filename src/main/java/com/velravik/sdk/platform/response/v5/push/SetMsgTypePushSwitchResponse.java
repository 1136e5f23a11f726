/*
 * Has no body: the per-type switch map is not returned here, only the link to
 * SetMsgTypePushSwitchRequest that the override supplies.
 */
package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.SetMsgTypePushSwitchRequest;

/**
 * Answer to SetMsgTypePushSwitch: only the code.
 */
public class SetMsgTypePushSwitchResponse extends BaseResponse {

    @Override
    public Class<SetMsgTypePushSwitchRequest> getRelateRequestClass() {
        return SetMsgTypePushSwitchRequest.class;
    }
}
