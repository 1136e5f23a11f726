/*
 * Supplies device data to the product settings presenter from three sources: the in-memory
 * DeviceCache, the platform device-info service, and a Retrofit call wrapped by
 * PlatformObservableWrapper. No method subscribes itself; the presenter subscribes and picks the
 * thread for delivery.
 */
package com.zendanor.video.settings.product.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.DeviceInfoInterface;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.DeviceBaseInfo;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDetailInfoRequest;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDetailInfoResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class SettingProductModelImpl implements SettingProductModel {

    @Override
    public Observable<Device> getDevice(String deviceId) {
        // Observable.just runs the cache lookup right away, when this method is called rather than
        // on subscription, and emits that one value.
        return Observable.just(DeviceCache.getInstance().getDevice(deviceId));
    }

    @Override
    public Observable<DeviceBaseInfo> getDeviceBaseInfo(String deviceId) {
        // The service takes a list of IDs, so the single ID goes into a one-element list.
        List<String> deviceIds = new ArrayList<>();
        deviceIds.add(deviceId);
        return Velravik.get().getPlatformDeviceInfoService().getDeviceBaseInfo(729, deviceIds)
                .flatMap(new Func1<DeviceBaseInfoResultV4, Observable<DeviceBaseInfo>>() {
                    @Override
                    public Observable<DeviceBaseInfo> call(DeviceBaseInfoResultV4 deviceBaseInfoResultV4) {
                        List<DeviceBaseInfo> deviceBaseInfoList = deviceBaseInfoResultV4.getDeviceBaseInfoList();
                        // Only the first entry is used, since only one ID was sent. A null or
                        // empty list becomes an error, so the subscriber's onError runs instead of
                        // the stream completing with no item.
                        if (deviceBaseInfoList != null && !deviceBaseInfoList.isEmpty()) {
                            return Observable.just(deviceBaseInfoList.get(0));
                        }
                        return Observable.error(new Throwable("get device base info fail"));
                    }
                });
    }

    @Override
    public Observable<UserDeviceDetailInfoResult> getDeviceDetailInfo(int reqid, String deviceId) {
        // A new Retrofit service proxy is built on every call; none is kept between calls.
        DeviceInfoInterface deviceInfoService =
                new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
        UserDeviceDetailInfoRequest request = new UserDeviceDetailInfoRequest(reqid, deviceId);
        // The empty braces make an anonymous subclass. Its type parameters pair the raw response
        // type with the result type the caller receives, and get() returns the Observable to
        // subscribe to.
        return new PlatformObservableWrapper<UserDeviceDetailInfoResponse, UserDeviceDetailInfoResult>
                (deviceInfoService.getDeviceDetailInfo(request), request, true) {
        }.get();
    }
}
