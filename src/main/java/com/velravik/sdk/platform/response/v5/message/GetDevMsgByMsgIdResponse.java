/*
 * Returns the asked messages as a list. Its Body adds nothing to GetDevMsgListResponse.Body, so it
 * has exactly that class's fields and is assignable to it.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgByMsgIdRequest;

import java.util.List;

/**
 * Answer to GetDevMsgByMsgId: the asked messages of one device.
 */
public class GetDevMsgByMsgIdResponse extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<GetDevMsgByMsgIdRequest> getRelateRequestClass() {
        return GetDevMsgByMsgIdRequest.class;
    }

    public static class Body extends GetDevMsgListResponse.Body {
    }
}
