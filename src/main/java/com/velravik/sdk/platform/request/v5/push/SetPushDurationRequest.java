package com.velravik.sdk.platform.request.v5.push;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * Sets the minimum interval (s) between two pushes of one device.
 */
public class SetPushDurationRequest extends V5BaseRequest {
    Body body = new Body();

    public SetPushDurationRequest(int request_id, String device_id, int push_duration) {
        super("SetPushDuration", request_id);
        body.device_id = device_id;
        body.push_duration = push_duration;
    }

    class Body {
        String device_id;
        int push_duration;
    }
}
