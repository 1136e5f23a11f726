package com.garviza.video.plugin.c314.cloudsd.view;

import com.velravik.sdk.platform.entity.v5.DevMsgAbxIdsModel;

import java.util.List;

/**
 * The face users seen in alarm snapshots, or the failure to read them.
 */
public interface GetDevMsgIdxAbsView {
    void getDevMsgAbxIdsSuccess(List<DevMsgAbxIdsModel> result);

    void getDevMsgAbxIdsFailed(String errorMsg);
}
