package com.velravik.sdk.dynamic;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;

import java.util.List;

/**
 * The alarm messages of one merged (dynamic) entry, in the wire form of the message list.
 */
public class GetMergedDevMsgResponse extends BaseResponse {
    public List<Body> body;

    public static class Body extends GetDevMsgListResponse.Body {
    }
}
