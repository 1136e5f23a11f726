/*
 * Builds a request for the message time list of one device, filtered by a PushMsgType and bounded
 * by start and end times given as longs. The enum is reduced to its number at construction, so the
 * body keeps only an int.
 */
package com.velravik.sdk.platform.request.v5.message;

import com.velravik.sdk.platform.base.V5BaseRequest;
import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

public class GetDevMsgTimeListRequest extends V5BaseRequest {
    public GetDevMsgTimeListRequest(int requestId,
                                    String deviceId,
                                    PushMsgType type,
                                    long startTime,
                                    long endTime) {
        super("GetDevMsgTimeList", requestId);
        this.body.device_id = deviceId;
        // A null type throws NullPointerException here, after device_id is set but before the
        // times are.
        this.body.msg_type = type.getNum();
        this.body.start_time = startTime;
        this.body.end_time = endTime;
    }

    public Body body = new Body();
    private class Body{
        public String device_id;
        public int msg_type;
        public long start_time;
        public long end_time;
    }
}
