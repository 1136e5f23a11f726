package com.velravik.sdk.platform.request.message.v4;

import com.velravik.sdk.platform.base.BaseRequest;

/**
 * Asks up to msg_num alarm messages of a device created in [start_time, end_time) (ms), newest
 * first; msg_type 0 means every type.
 */
public class GetPushMsgListRequest extends BaseRequest {
    private Body body = new Body();

    public GetPushMsgListRequest(int requestId, String deviceId, int msgType, long startTime,
                                 long endTime, int msgNum) {
        super("GetPushMsgList", requestId);
        body.device_id = deviceId;
        body.msg_type = msgType;
        body.start_time = startTime;
        body.end_time = endTime;
        body.msg_num = msgNum;
    }

    class Body {
        String device_id;
        int msg_type;
        long start_time;
        long end_time;
        int msg_num;
    }
}
