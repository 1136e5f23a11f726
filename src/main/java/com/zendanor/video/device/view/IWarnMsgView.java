package com.zendanor.video.device.view;

import com.velravik.sdk.platform.entity.v3.PushMsg;
import com.zendanor.video.base.mvp.IBaseView;

public interface IWarnMsgView extends IBaseView {

    /**
     * Carries the message with its record length, playable length and start offset for playback.
     */
    void onWarnMsgNormal(PushMsg pushMsg, long time_len, long playable_time_len, int start_time_offset);

    /**
     * No playable record is found for the message; only its create time is passed.
     */
    void onWarnMsgNull(long msgCreateTime);

}
