package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.QueryDevMsgIdsInfosRequest;

import java.util.List;

/**
 * Answer to HQfrsQueryDevMsgIdxInfos: per face user id, the alarm times (ms) it was recognised
 * at.
 */
public class QueryDevMsgIdsInfosResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<QueryDevMsgIdsInfosRequest> getRelateRequestClass() {
        return QueryDevMsgIdsInfosRequest.class;
    }

    public class Body {
        public List<MsgsInfos> face_user_idxs;
    }

    public class MsgsInfos {
        public String face_user_id;
        public List<Long> time_points;
    }
}
