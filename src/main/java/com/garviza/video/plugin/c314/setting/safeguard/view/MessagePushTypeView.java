package com.garviza.video.plugin.c314.setting.safeguard.view;

import java.util.Map;

/**
 * Results of reading and setting which message types are pushed.
 */
public interface MessagePushTypeView {
    void onGetMessagePushTypeSuccess(Map<String, Integer> map);

    void onGetMessagePushTypeFailed(Throwable throwable);

    void onSetMessagePushTypeSuccess();

    void onSetMessagePushTypeFailed(Throwable throwable);
}
