/*
 * Builds a GetDevMsgList request for one device: the message type enum becomes its number and the
 * time window and proj_flag are copied into the body unchanged.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

/**
 * Asks a device's alarm messages of a type created in [start_time, end_time) (ms), newest first.
 */
public class GetDevMsgListRequest extends V5BaseRequest {
    private Body body = new Body();

    public GetDevMsgListRequest(int request_id, String device_id, PushMsgType msg_type,
                                long startTime, long endTime, int proj_flag) {
        super("GetDevMsgList", request_id);
        body.device_id = device_id;
        // The body keeps the number from getNum(), not the enum; a null msg_type throws
        // NullPointerException here.
        body.msg_type = msg_type.getNum();
        body.start_time = startTime;
        body.end_time = endTime;
        // proj_flag is passed through unchanged; the constructor neither checks nor interprets it.
        body.proj_flag = proj_flag;
    }

    class Body {
        String device_id;
        int msg_type;
        long start_time;
        long end_time;
        int proj_flag;
    }
}
