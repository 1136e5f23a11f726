/*
 * Implements MainModel on the Velravik SDK: getDevices requests the platform device list and
 * flatMaps each result to its list of devices, and logout delegates to AccountService. Both return
 * the SDK's Observable, so nothing runs until a caller subscribes.
 */
package com.zendanor.video.main.model;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.v5.userlogin.UserLogoutResult;
import com.velravik.sdk.platform.service.v5.AccountService;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class MainModelImpl implements MainModel {
    @Override
    public Observable<List<Device>> getDevices() {
        // Integer.MAX_VALUE is passed as the last argument of getDeviceList.
        return Velravik.get().getPlatformDeviceService().getDeviceList(1890, 1, Integer.MAX_VALUE).flatMap(new Func1<GetDeviceListResult, Observable<List<Device>>>() {
            @Override
            public Observable<List<Device>> call(GetDeviceListResult getDeviceListResult) {
                List<String> ids = new ArrayList<>();
                List<Device> deviceList = getDeviceListResult.getDeviceList();
                if (null != deviceList && !deviceList.isEmpty()) {
                    for (Device device : deviceList) {
                        ids.add(device.getDeviceId());
                    }
                }
                // The list is emitted as returned by the result, so a null or empty list reaches
                // subscribers unchanged.
                return Observable.just(deviceList);
            }
        });
    }

    @Override
    public Observable<UserLogoutResult> logout() {
        return  AccountService.getService().logout(1);
    }
}
