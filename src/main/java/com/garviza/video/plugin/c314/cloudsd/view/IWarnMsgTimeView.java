package com.garviza.video.plugin.c314.cloudsd.view;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

import java.util.List;

/**
 * The creation times of a device's messages of one type, for the timeline or for the type list.
 */
public interface IWarnMsgTimeView {
    void onGetWarnMsgType(List<Long> times, PushMsgType type);

    void onGetWarnMsgTime(List<Long> times, PushMsgType type);

    void onErrorWarnMsgTime();
}
