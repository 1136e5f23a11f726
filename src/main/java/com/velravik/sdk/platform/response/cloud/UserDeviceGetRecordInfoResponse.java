package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserDeviceGetRecordInfoRequest;

import java.util.List;

/**
 * Recordings to play; times in milliseconds, offset the byte to start from in the file at path.
 */
public class UserDeviceGetRecordInfoResponse extends BaseResponse {

    public List<Body> body;

    public class Body {
        public String device_id;
        public int chan_no;
        public String host;
        public String bucket;
        public String path;
        public long start_time;
        public long time_len;
        public long size;
        public long offset;
    }

    @Override
    public Class<UserDeviceGetRecordInfoRequest> getRelateRequestClass() {
        return UserDeviceGetRecordInfoRequest.class;
    }
}
