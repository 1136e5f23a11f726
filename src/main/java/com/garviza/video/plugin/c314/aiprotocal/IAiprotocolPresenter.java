package com.garviza.video.plugin.c314.aiprotocal;

/**
 * Reads and accepts the user's AI agreement; results arrive through IAiprotocolView.
 */
public interface IAiprotocolPresenter {
    void getAIprotocolState();

    void openAIprotocol();
}
