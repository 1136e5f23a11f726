package com.velravik.sdk.platform.response.v5.deviceinfo;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Live stream URLs of a device, one per stream kind (LiveDataType).
 */
public class GetWatchUrlResponse extends BaseResponse {

    public List<Body> body;

    public static class Body {
        public int watch_type;
        public String pull_url;
    }
}
