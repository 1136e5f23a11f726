/*
 * Supplies device data as RxJava Observables: the Device held in DeviceCache, the base info from
 * the platform device-info service, and whether the id appears in the stored open-alarm
 * preference. The cache and preference reads run when each method is called and are wrapped with
 * Observable.just. The base-info request passes through the service's Observable and is narrowed
 * to a single entry.
 */
package com.zendanor.video.settings.model;

import app.VelravikApplication;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.zendanor.video.preference.GlobalPrefs;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SettingModelImpl implements SettingModel {
    @Override
    public Observable<Device> getDevice(String deviceId) {
        // The cache is read when getDevice is called, not when a subscriber attaches, and
        // Observable.just then emits that lookup's result.
        Device device = DeviceCache.getInstance().getDevice(deviceId);
        return Observable.just(device);
    }

    @Override
    public Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId) {
        List<String> xids = new ArrayList<>();
        xids.add(deviceId);
        return Velravik.get().getPlatformDeviceInfoService()
                .getDeviceBaseInfo(729, xids)
                .flatMap(new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
                    @Override
                    public Observable<DeviceBaseInfo> call(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                        List<DeviceBaseInfo> deviceBaseInfoList = deviceBaseInfoResultV4.getDeviceBaseInfoList();
                        // A null or empty list becomes an error so that subscribers get onError
                        // instead of no item; otherwise only the first entry is emitted, matching
                        // the single id sent.
                        if (deviceBaseInfoList == null || deviceBaseInfoList.isEmpty()) {
                            return Observable.error(new Throwable("get device base info fail"));
                        } else {
                            return Observable.just(deviceBaseInfoList.get(0));
                        }
                    }
                });
    }

    @Override
    public Observable<Boolean> getHasAlarm(String deviceId) {
        // As in getDevice, the preference is read at call time, so a later subscriber sees the
        // answer from that moment.
        return Observable.just(GlobalPrefs.getPreferences(VelravikApplication.mContext).getOpenAlarmDeviceId().contains(deviceId));
    }

}
