package com.velravik.sdk.platform.response.v5.push;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.push.GetPushDurationRequest;

import java.util.List;

/**
 * Answer to GetPushDuration: the push interval (s) of each asked device.
 */
public class GetPushDurationResponse extends BaseResponse {
    public List<Body> body;

    @Override
    public Class<GetPushDurationRequest> getRelateRequestClass() {
        return GetPushDurationRequest.class;
    }

    public class Body {
        public String device_id;
        public int push_duration;
    }
}
