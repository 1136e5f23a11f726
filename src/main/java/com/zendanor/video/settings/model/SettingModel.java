/*
 * Declares three Observable lookups keyed by a device id: the Device, its DeviceBaseInfo, and a
 * Boolean flag named for alarms.
 */
package com.zendanor.video.settings.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.zendanor.video.base.mvp.IBaseModel;

import rx.Observable;

public interface SettingModel extends IBaseModel {

    Observable<Device> getDevice(String deviceId);

    Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId);

    Observable<Boolean> getHasAlarm(String deviceId);
}
