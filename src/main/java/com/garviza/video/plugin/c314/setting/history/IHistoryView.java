/*
 * Callbacks a presenter uses to hand results back to its screen. Each cloud action has a success
 * and a fail method, while SD formatting reports a start, progress values, then success or a
 * reason text.
 */
package com.garviza.video.plugin.c314.setting.history;

import com.zendanor.video.cloud.model.DeviceCloudInfo;

/**
 * Results of HistoryPresenter's cloud-service and SD-format requests.
 */
public interface IHistoryView {
    void showLoading();

    void hideLoading();

    void onHandleCloudInfo(DeviceCloudInfo cloudInfo);

    void onHandleCloudInfoFail();

    void onStopCloudServiceSuccess();

    void onStopCloudServiceFail();

    void onResumeCloudServiceSuccess();

    void onResumeCloudServiceFail();

    void onRemoveCloudVideoSuccess();

    void onRemoveCloudVideoFail();

    void onFormatSDProgress(int progress);

    void onFormatSDStart();

    void onFormatSDSucc();

    void onFormatSDFailure(String reason);
}
