/*
 * Gson target for the GetFreeServiceState reply; getRelateRequestClass ties it to
 * GetFreeServiceStateRequest, and body stays null when the reply has no body field.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

/**
 * state 0: the trial can be taken; expire_time in seconds.
 */
public class GetFreeServiceStateResponse extends BaseResponse {

    public Body body;

    public class Body {
        public int state;
        public long expire_time;
        public int trial_days;
    }

    @Override
    public Class<GetFreeServiceStateRequest> getRelateRequestClass() {
        return GetFreeServiceStateRequest.class;
    }
}
