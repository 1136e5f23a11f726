package com.garviza.video.plugin.c314.setting.history;

/**
 * Cloud-service state, pause/resume, cloud video removal and SD formatting; results arrive
 * through IHistoryView.
 */
public interface IHistoryPresenter {
    void getCloudState(String deviceId);

    void stopCloudService(int request_id, String deviceId, String cloudId);

    void resumeCloudService(int request, String deviceId, String cloudId);

    void removeCloudVideo(int request, String deviceId, long startTime, long endTime);

    void formatSd(String devId, int chanNo);
}
