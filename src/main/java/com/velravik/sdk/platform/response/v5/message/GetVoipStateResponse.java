package com.velravik.sdk.platform.response.v5.message;

import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.v5.message.GetVoipStateRequest;

import java.util.List;

/**
 * Answer to GetVoipState: the state of the device's latest call (see constant.push.MsgStatus),
 * when it was created (s) and how each user answered it.
 */
public class GetVoipStateResponse extends BaseResponse {
    public Body body;

    @Override
    public Class<GetVoipStateRequest> getRelateRequestClass() {
        return GetVoipStateRequest.class;
    }

    public class Body {
        public int status;
        public int createtime;
        public List<StatusInfo> status_info;
    }

    public class StatusInfo {
        public String user_id;
        public int status;
    }
}
