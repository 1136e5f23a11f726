package com.garviza.video.plugin.c314.message.contentpickview;

/**
 * Holder of the shown message list; hands it to the given MessageListView.
 */
public interface GetMessageListView {
    void getMessageListView(MessageListView body);
}
