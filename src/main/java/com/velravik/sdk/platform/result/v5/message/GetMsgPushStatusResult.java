/*
 * Maps the push_status code in the answer to a PushStatus. The constructor only calls super, and
 * createBy is what reads the body.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.PushStatus;
import com.velravik.sdk.platform.response.v5.message.GetMsgPushStatusResponse;

/**
 * The user's push switch; CLOSE when the answer has no body.
 */
public class GetMsgPushStatusResult extends PlatformApiResult<GetMsgPushStatusResponse> {
    /**
     * This initializer runs after super returns, so the value stays CLOSE until createBy is called
     * afterwards with a body.
     */
    private PushStatus pushStatus = PushStatus.CLOSE;

    public GetMsgPushStatusResult(GetMsgPushStatusResponse response) {
        super(response);
    }

    @Override
    public void createBy(GetMsgPushStatusResponse response) {
        if (response.body != null) {
            pushStatus = PushStatus.getPushStatus(response.body.push_status);
        }
    }

    public PushStatus getPushStatus() {
        return pushStatus;
    }
}
