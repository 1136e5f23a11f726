package com.garviza.video.plugin.c314.cloudsd.presenter;

/**
 * Reads the face users seen in alarm snapshots; the result arrives through GetDevMsgIdxAbsView.
 */
public interface IDevMsgIdxAbsPresenter {
    void getDevMsgAbxIdsList();
}
