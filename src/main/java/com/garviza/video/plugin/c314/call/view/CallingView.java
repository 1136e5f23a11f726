package com.garviza.video.plugin.c314.call.view;

import com.velravik.sdk.platform.constant.push.MsgStatus;

/**
 * Results of CallingPresenter: the polled VoIP state and the acknowledgement of a state change.
 */
public interface CallingView {
    void onGetDevMsgStatus(MsgStatus msgStatus);

    void reportDoorBellState();
}
