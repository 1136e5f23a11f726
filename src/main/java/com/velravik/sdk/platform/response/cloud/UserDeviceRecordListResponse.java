/*
 * Holds a list of recording segments, each a start time, a length and a record type number, and
 * names UserDeviceRecordListRequest as its request.
 */
package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserDeviceRecordListRequest;

import java.util.List;

/**
 * Recording segments; start_time and time_len in milliseconds, record_type a CloudRecordType
 * number.
 */
public class UserDeviceRecordListResponse extends BaseResponse {

    public List<Body> body;

    public class Body {
        /**
         * A segment ends at start_time plus time_len, for example 60000 + 30000 = 90000 ms.
         */
        public long start_time;
        public long time_len;
        public int record_type;
    }

    @Override
    public Class<UserDeviceRecordListRequest> getRelateRequestClass() {
        return UserDeviceRecordListRequest.class;
    }
}
