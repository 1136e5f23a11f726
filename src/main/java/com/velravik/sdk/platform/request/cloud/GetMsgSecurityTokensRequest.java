/*
 * Builds a GetMsgSecurityTokens request whose body is a list holding one entry for a single device
 * message.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class GetMsgSecurityTokensRequest extends BaseRequest {

    List<Request> body;

    public GetMsgSecurityTokensRequest(int request_id, String device_id, long msg_time,
                                       int type, long start_time_offset, long play_time_len) {
        super("GetMsgSecurityTokens", request_id);
        Request r = new Request();
        r.device_id = device_id;
        r.msg_time = msg_time;
        r.start_time_offset = start_time_offset;
        r.play_time_len = play_time_len;
        r.type = type;
        // The body is always a one-element list. Each entry's version keeps its initializer value
        // of 1, because the constructor never sets it.
        this.body = new ArrayList<Request>();
        this.body.add(r);
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    class Request {
        String device_id;
        long msg_time;
        int version = 1;
        int type;
        long start_time_offset;
        long play_time_len;
    }
}
