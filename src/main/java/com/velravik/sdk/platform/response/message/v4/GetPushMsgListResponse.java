/*
 * Lists a device's alarm messages, each a Body that adds nothing to the v5
 * GetDevMsgListResponse.Body it extends, and pairs itself with GetPushMsgListRequest.
 */
package com.velravik.sdk.platform.response.message.v4;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequest;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;

import java.util.List;

/**
 * Answer to GetPushMsgList: a device's alarm messages, newest first.
 */
public class GetPushMsgListResponse extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<GetPushMsgListRequest> getRelateRequestClass() {
        return GetPushMsgListRequest.class;
    }

    /**
     * This subclass is empty, so every field comes from the v5 Body and changes there show up
     * here.
     */
    public static class Body extends GetDevMsgListResponse.Body {
    }
}
