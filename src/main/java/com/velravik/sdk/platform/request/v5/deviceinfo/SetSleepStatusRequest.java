package com.velravik.sdk.platform.request.v5.deviceinfo;

import com.velravik.sdk.platform.base.V5BaseRequest;

import java.util.List;

/**
 * Tells the platform that devices went to sleep or woke up.
 */
public class SetSleepStatusRequest extends V5BaseRequest {

    public List<Body> body;

    public SetSleepStatusRequest(int requestId, List<Body> devices) {
        super("SetSleepStatus", requestId);
        this.body = devices;
    }

    /**
     * One device and its new online state (OnlineType).
     */
    public static class Body {
        public String device_id;
        public int online;
    }
}
