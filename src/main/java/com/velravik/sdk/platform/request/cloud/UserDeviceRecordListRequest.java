package com.velravik.sdk.platform.request.cloud;

import com.velravik.sdk.platform.base.V5BaseRequest;

/**
 * REST接口: Cloud recordings of a device channel from start_time (milliseconds) on, one page.
 */
public class UserDeviceRecordListRequest extends V5BaseRequest {

    public UserDeviceRecordListRequest(int request_id, String deviceId, int chanNo, long startTime,
            int page, int pageSize) {
        super("UserDeviceRecordList", request_id, page, pageSize);
        body.device_id = deviceId;
        body.chan_no = chanNo;
        body.start_time = startTime;
    }

    private Body body = new Body();

    class Body {
        String device_id;
        int chan_no;
        long start_time;
    }
}
