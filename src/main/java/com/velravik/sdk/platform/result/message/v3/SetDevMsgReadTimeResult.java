/*
 * Wraps the v3 read-time answer in the shared result type. The constructor only calls super, and
 * createBy is empty, so nothing beyond PlatformApiResult is read.
 */
package com.velravik.sdk.platform.result.message.v3;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.response.message.v3.SetDevMsgReadTimeResponse;

/**
 * Success of the v3 SetDevMsgReadTime; it carries nothing more.
 */
public class SetDevMsgReadTimeResult extends PlatformApiResult<SetDevMsgReadTimeResponse> {
    public SetDevMsgReadTimeResult(SetDevMsgReadTimeResponse response) {
        super(response);
    }

    @Override
    public void createBy(SetDevMsgReadTimeResponse response) {
    }
}
