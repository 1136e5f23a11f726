package com.garviza.video.plugin.c314.setting.safeguard.presenter;

import java.util.Map;

/**
 * Reads and sets the per-type push switches; results arrive through MessagePushTypeView.
 */
public interface MessagePushTypePresenter {
    void setMessagePushType(int requestId, String deviceId, Map<String, Integer> msgTypePushSwitchMap);

    void getMessagePushType(int requestId, String deviceId);
}
