/*
 * Holds one overall status plus a status_info list that gives each user_id its own status. Both
 * status fields are ints, and the reply is linked to GetDevMsgStatusRequest.
 */
package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgStatusRequest;

import java.util.List;

/**
 * Answer to GetDevMsgStatus: the handling state of one message (see constant.push.MsgStatus).
 */
public class GetDevMsgStatusResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<GetDevMsgStatusRequest> getRelateRequestClass() {
        return GetDevMsgStatusRequest.class;
    }

    public class Body {
        public int status;
        public List<StatusInfo> status_info;
    }

    /**
     * A per-user entry; its status sits beside the overall one rather than replacing it.
     */
    public class StatusInfo {
        public String user_id;
        public int status;
    }
}
