/*
 * Declares where the product settings screen gets its device data: each method returns an RxJava
 * Observable for the one device named by its ID.
 */
package com.zendanor.video.settings.product.model;

import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDetailInfoResult;

import rx.Observable;

public interface SettingProductModel {

    Observable<Device> getDevice(String deviceId);

    Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId);

    Observable<UserDeviceDetailInfoResult> getDeviceDetailInfo(int reqid, String deviceId);

}
