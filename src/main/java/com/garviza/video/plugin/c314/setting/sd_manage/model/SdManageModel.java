package com.garviza.video.plugin.c314.setting.sd_manage.model;

import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

/**
 * Looks up the device and reads its SD record plan.
 */
public interface SdManageModel {
    Device getDevice(String deviceId);

    Observable<GetRecordPlanResponse> getRecordPlan(String deviceId, int chanNo);
}
