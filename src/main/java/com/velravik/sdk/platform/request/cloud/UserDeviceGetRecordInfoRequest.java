/*
 * Builds a UserDeviceGetRecordInfo request for one device channel and a start time, without
 * paging.
 */
package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: Where to play a device channel's cloud recording from start_time (milliseconds).
 */
public class UserDeviceGetRecordInfoRequest extends V5BaseRequest {

    public UserDeviceGetRecordInfoRequest(int request_id, String deviceId, int chanNo,
            long startTime) {
        super("UserDeviceGetRecordInfo", request_id);
        body.device_id = deviceId;
        body.chan_no = chanNo;
        // start_time stays a long because millisecond times since the epoch pass the int limit of
        // 2147483647 within about 25 days.
        body.start_time = startTime;
    }

    private Body body = new Body();

    class Body {
        String device_id;
        int chan_no;
        long start_time;
    }
}
