/*
 * Wraps a message status response by mapping the body's numeric status through
 * MsgStatus.getMsgStatus during construction and exposing it through getMsgStatus.
 */
package com.velravik.sdk.platform.result.v5.message;

import com.velravik.sdk.platform.base.PlatformApiResult;
import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgStatusResponse;

import java.util.List;

public class GetDevMsgStatusResult extends PlatformApiResult<GetDevMsgStatusResponse> {

    public GetDevMsgStatusResult(GetDevMsgStatusResponse entity) {
        super(entity);
        createBy(entity);
    }

    MsgStatus status;
    List<GetDevMsgStatusResponse.StatusInfo> statusInfos;

    @Override
    public void createBy(GetDevMsgStatusResponse entity) {
        // Requires a non-null entity and body, because body.status is read directly.
        status = MsgStatus.getMsgStatus(entity.body.status);
    }


    public MsgStatus getMsgStatus() {
        return status;
    }

}
