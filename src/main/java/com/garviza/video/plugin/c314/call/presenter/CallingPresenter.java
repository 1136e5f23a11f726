package com.garviza.video.plugin.c314.call.presenter;

import com.velravik.sdk.platform.constant.push.MsgStatus;
import com.velravik.sdk.platform.entity.v5.AccountType;

/**
 * Reads and sets the VoIP call state of a doorbell message; results go to CallingView.
 */
public interface CallingPresenter {
    void setDevMsgStatus(int cmdId, String devId, MsgStatus msgStatus);

    void getDevMsgStatus(int cmdId, String devId);

    void getDevMsgStatusOntime(int cmdId, String msgId, AccountType accoutType, String third_token_or_code,
                               int third_expires_in, int terminal_check, String third_nick_name, String huaweiOpenId,
                               String deviceId, int thirdMode);

    void stopGetDevMsgStatus();
}
