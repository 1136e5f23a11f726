/*
 * Builds a GetFFVideo request that carries a device, a channel, a start time and a speed rate in
 * its public body.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.BaseRequest;

/**
 * REST接口: 获取快放视频
 */
public class GetCloudSpeedRequest extends BaseRequest {

    public GetCloudSpeedRequest(int request_id, String device_id, int chan_no, long start_time, int speed_rate) {
        // The body field initializer has already run once super returns, so body is non-null here.
        super("GetFFVideo", request_id);
        body.device_id = device_id;
        body.chan_no = chan_no;
        body.start_time = start_time;
        body.speed_rate = speed_rate;
    }

    @Override
    public boolean verifyParameters() {
        return true;
    }

    public Body body = new Body();

    public class Body {
        public String device_id;
        public int chan_no;
        public long start_time;
        public int speed_rate;
    }
}
