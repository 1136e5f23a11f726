package com.zendanor.video.device.view;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.base.mvp.IBaseView;

public interface IWarnMsgView extends IBaseView {

    /**
     * Carries the message with its time window and duration for playback.
     */
    void onWarnMsgNormal(PushMsg pushMsg, long startTime, long endTime, int duration);

    /**
     * No message is found here; only the start time is passed.
     */
    void onWarnMsgNull(long startTime);

}
