/*
 * Resolves devices from the shared device cache and asks the device SDK for a channel's recording
 * plans. getRecordPlan looks the device up through getDevice and only builds and sends a request
 * once the cache holds that device.
 */
package com.garviza.video.plugin.c314.setting.sd_manage.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetRecordPlanRequest;
import com.velravik.sdk.device.service.response.GetRecordPlanResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class SdManageModelImpl implements SdManageModel {

    @Override
    public Device getDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    @Override
    public Observable<GetRecordPlanResponse> getRecordPlan(String deviceId, int chanNo) {
        Device device = getDevice(deviceId);
        if (device == null) {
            // A missing device becomes an error emission with a null message rather than a null
            // observable.
            return Observable.error(new Exception());
        }
        GetRecordPlanRequest getRecordPlanRequest = new GetRecordPlanRequest();
        getRecordPlanRequest.setCh_no(chanNo);
        return Velravik.get().getDeviceSdk().command().getRecordPlan(device.getCmdDeviceInfo(), getRecordPlanRequest);
    }

}
