package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgTimeListRequest;

/**
 * Answer to GetDevMsgTimeList: the creation times of the device's messages in the range, and
 * where the next page starts when is_over is 0.
 */
public class GetDevMsgTimeListResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<GetDevMsgTimeListRequest> getRelateRequestClass() {
        return GetDevMsgTimeListRequest.class;
    }

    public class Body {
        public long[] create_times;
        public int is_over;
        public long next_start_time;
        public long next_end_time;
    }
}
