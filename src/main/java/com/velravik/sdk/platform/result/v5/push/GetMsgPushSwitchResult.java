/*
 * Reads the message push switches from a response and exposes them as two booleans, filled by
 * createBy from the constructor.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;

public class GetMsgPushSwitchResult extends PlatformApiResult<GetMsgPushSwitchResponse> {

    boolean pushMsg;
    boolean setMsg;

    public GetMsgPushSwitchResult(GetMsgPushSwitchResponse getMsgPushSwitchResponse) {
        super(getMsgPushSwitchResponse);
        createBy(getMsgPushSwitchResponse);
    }

    @Override
    public void createBy(GetMsgPushSwitchResponse response) {
        if (response == null || response.body == null) return;
        // Only the value 1 counts as on, so 0, 2 or any other number gives false; a null response
        // or body leaves both flags false.
        pushMsg = response.body.is_push_msg == 1 ? true : false;
        setMsg = response.body.is_set == 1 ? true : false;
    }

    public boolean isPushMsg() {
        return pushMsg;
    }

    public boolean isSetMsg() {
        return setMsg;
    }
}
