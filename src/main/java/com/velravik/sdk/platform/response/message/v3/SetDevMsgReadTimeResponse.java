/*
 * Declares nothing beyond BaseResponse; getRelateRequestClass names the v3
 * SetDevMsgReadTimeRequest as its request.
 */
package com.velravik.sdk.platform.response.message.v3;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;

/**
 * Answer to the v3 SetDevMsgReadTime: only the code.
 */
public class SetDevMsgReadTimeResponse extends BaseResponse {

    @Override
    public Class<SetDevMsgReadTimeRequest> getRelateRequestClass() {
        return SetDevMsgReadTimeRequest.class;
    }
}
