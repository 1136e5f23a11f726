/*
 * Implements the security settings data source on the platform SDK. Device lookups read the
 * process-wide DeviceCache singleton, and getAlarm reuses that lookup to get the device's command
 * info before sending an alarm query carrying only the channel number.
 */
package com.zendanor.video.settings.security.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.device.service.request.GetAlarmRequest;
import com.velravik.sdk.device.service.response.GetAlarmResponse;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;

import rx.Observable;

public class SettingSecurityModelImpl implements SettingSecurityModel {
    @Override
    public Device getCacheDevice(String deviceId) {
        return DeviceCache.getInstance().getDevice(deviceId);
    }

    @Override
    public Observable<GetAlarmResponse> getAlarm(String mDeviceId, int chno) {
        Device device = getCacheDevice(mDeviceId);
        // A device missing from the cache becomes an immediate error signal, so subscribers get
        // onError instead of a null device.
        if (device == null)
            return Observable.error(new Exception());
        GetAlarmRequest getAlarmRequest = new GetAlarmRequest();
        getAlarmRequest.setCh_no(chno);
        return Velravik.get().getDeviceSdk().command().getAlarm(device.getCmdDeviceInfo(), getAlarmRequest);
    }
}
