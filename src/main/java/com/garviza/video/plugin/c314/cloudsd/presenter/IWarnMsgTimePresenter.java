package com.garviza.video.plugin.c314.cloudsd.presenter;

import com.velravik.sdk.platform.constant.v3.message.PushMsgType;

/**
 * Reads the creation times of a device's messages of one type in a time range; the result
 * arrives through IWarnMsgTimeView.
 */
public interface IWarnMsgTimePresenter {
    void getDevMsgTimeList(String deviceId, PushMsgType type, long startTime, long endTime, boolean forTimeline);
}
