package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserDeviceClipsListRequest;

import java.util.List;

/**
 * Alarm clips of a device between two times, newest first; create_time in milliseconds.
 * is_over 2 means more clips lie before the last one returned.
 */
public class UserDeviceClipsResponse extends BaseResponse {

    public Body body;

    public class Body {
        public int is_over;
        public List<TimelineInfo> timeline_info;
    }

    public class TimelineInfo {
        public long create_time;
        public int msg_type;
    }

    @Override
    public Class<UserDeviceClipsListRequest> getRelateRequestClass() {
        return UserDeviceClipsListRequest.class;
    }
}
