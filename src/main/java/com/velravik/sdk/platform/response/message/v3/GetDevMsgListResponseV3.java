package com.velravik.sdk.platform.response.message.v3;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;

import java.util.List;

/**
 * v3 form of a device's alarm message list.
 */
public class GetDevMsgListResponseV3 extends BaseResponse {
    public List<Body> body;

    public static class Body extends GetDevMsgListResponse.Body {
    }
}
