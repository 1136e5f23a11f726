package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.platform.base.BaseResponse;

import java.util.List;

/**
 * Promotions, each with its id and the picture the dialog shows.
 */
public class GetActivityServiceListResponse extends BaseResponse {

    public List<Body> body;

    public class Body {
        public int activity_id;
        public String image_url;
    }

    @Override
    public Class<GetActivityServiceListRequest> getRelateRequestClass() {
        return GetActivityServiceListRequest.class;
    }
}
