package com.velravik.sdk.platform.response.cloud;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.GetCloudSpeedRequest;

import java.util.List;

/**
 * Fast-play video files from start_time on; each video_url carries its parameters after
 * "&protocol_version=".
 */
public class GetCloudSpeedResponse extends BaseResponse {

    public CloudSpeed body;

    public class CloudSpeed {
        public List<String> video_url;
        public long next_start_time;
    }

    @Override
    public Class<GetCloudSpeedRequest> getRelateRequestClass() {
        return GetCloudSpeedRequest.class;
    }
}
