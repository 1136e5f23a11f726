package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: For cross_day days from start_time (milliseconds), whether a device channel has cloud
 * recordings.
 */
public class GetRecordPeriodRequest extends V5BaseRequest {

    public GetRecordPeriodRequest(int request_id, String deviceId, int channelNumber, long dateTime,
            int cross_day) {
        super("GetRecordPeriod", request_id);
        body.device_id = deviceId;
        body.chan_no = channelNumber;
        body.start_time = dateTime;
        body.cross_day = cross_day;
    }

    private Body body = new Body();

    class Body {
        String device_id;
        int chan_no;
        long start_time;
        int cross_day;
    }
}
