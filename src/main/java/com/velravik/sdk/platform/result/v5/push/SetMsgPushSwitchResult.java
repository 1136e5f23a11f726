/*
 * Wraps the push-switch answer in the shared result type. The constructor only calls super, and
 * the empty createBy reads nothing.
 */
package com.velravik.sdk.platform.result.v5.push;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.v5.push.SetMsgPushSwitchResponse;

/**
 * Success of SetMsgPushSwitch; it carries nothing more.
 */
public class SetMsgPushSwitchResult extends PlatformApiResult<SetMsgPushSwitchResponse> {
    public SetMsgPushSwitchResult(SetMsgPushSwitchResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetMsgPushSwitchResponse response) {
    }
}
