package com.garviza.video.plugin.c314.message.contentpickview;

import com.zendanor.video.message.model.WarningMessage;

import java.util.List;

/**
 * Receives the message list that a GetMessageListView holds.
 */
public interface MessageListView {
    void getMessageView(List<WarningMessage> body);
}
