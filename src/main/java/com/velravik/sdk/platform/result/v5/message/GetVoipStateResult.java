/*
 * Holds a VoIP state: the body status mapped through MsgStatus, the raw status_info list and
 * createtime. The constructor here only calls super, so the fields stay null or 0 until createBy
 * runs.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.response.v5.message.GetVoipStateResponse;

import java.util.List;

public class GetVoipStateResult extends PlatformApiResult<GetVoipStateResponse> {
    public GetVoipStateResult(GetVoipStateResponse getVoipStateResponse) {
        super(getVoipStateResponse);
    }

    private MsgStatus msgStatus;
    public int getCreatetime() {
        return createtime;
    }

    public int createtime;
    List<GetVoipStateResponse.StatusInfo> status_info;

    @Override
    public void createBy(GetVoipStateResponse entity) {
        // Requires a non-null entity and body, because body fields are read directly.
        msgStatus = MsgStatus.getMsgStatus(entity.body.status);
        // Stores the response's own list object, so getStatus_info returns that same list.
        status_info = entity.body.status_info;
        createtime = entity.body.createtime;
    }

    public List<GetVoipStateResponse.StatusInfo> getStatus_info() {
        return status_info;
    }

    public MsgStatus getMsgStatus() {
        return msgStatus;
    }
}
