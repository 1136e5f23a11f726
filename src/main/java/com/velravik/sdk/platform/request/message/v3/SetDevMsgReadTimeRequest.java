package com.velravik.sdk.platform.request.message.v3;

import com.velravik.sdk.platform.base.V3BaseRequest;

/**
 * Marks a device's messages created up to read_time (ms) as read.
 */
public class SetDevMsgReadTimeRequest extends V3BaseRequest {
    private Body body = new Body();

    public SetDevMsgReadTimeRequest(int requestId, String deviceId, long readTime) {
        super("SetDevMsgReadTime", requestId);
        body.device_id = deviceId;
        body.read_time = readTime;
    }

    class Body {
        String device_id;
        long read_time;
    }
}
