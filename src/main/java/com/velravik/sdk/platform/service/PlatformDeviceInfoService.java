/*
 * Exposes three device information endpoints as RxJava Observables, each taking a list of device
 * ids. Each method builds its request, takes the call from a newly built Retrofit proxy, and
 * returns the Observable of a PlatformObservableWrapper. Base info goes through the v4
 * DeviceInfoInterfaceV4. The added/online check and product config go through the v5
 * DeviceInfoInterface. The added/online call pairs a v5 response type with a v4 result type.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v4.DeviceInfoInterfaceV4;
import com.velravik.sdk.platform.api.v5.DeviceInfoInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceCheckIsAddRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetProductConfigRequest;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceCheckIsAddResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceAddedOnlineResultV4;
import com.velravik.sdk.platform.result.deviceinfo.v4.DeviceBaseInfoResultV4;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;

import java.util.List;

import rx.Observable;

/**
 * Product facts of the user's devices: base info, added/online state and product config. The results
 * put what they learn on the cached devices.
 */
public class PlatformDeviceInfoService extends ModuleService {

    private PlatformDeviceInfoService() {
    }

    /**
     * Every call returns a new instance rather than a shared one. The class declares no fields, so
     * separate instances behave the same.
     */
    public static PlatformDeviceInfoService getInstance() {
        return new PlatformDeviceInfoService();
    }

    public Observable<DeviceBaseInfoResultV4> getDeviceBaseInfo(int requestId, List<String> deviceIds) {
        DeviceBaseInfoRequestV4 req = new DeviceBaseInfoRequestV4(requestId, deviceIds);
        Observable<DeviceBaseInfoResponseV4> call = new PlatformApiRetrofit<>(DeviceInfoInterfaceV4.class)
                .getRxCallService().getDeviceBaseInfo(req);
        return new PlatformObservableWrapper<DeviceBaseInfoResponseV4, DeviceBaseInfoResultV4>(call, req, true) {
        }.get();
    }

    public Observable<DeviceAddedOnlineResultV4> getDeviceAddedOnline(int requestId, List<String> deviceIds, int page, int pageSize) {
        // page and pageSize go into the request unchanged, together with the id list.
        DeviceCheckIsAddRequest req = new DeviceCheckIsAddRequest(requestId, deviceIds, page, pageSize);
        Observable<DeviceCheckIsAddResponse> call = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService().checkIsAddOnline(req);
        return new PlatformObservableWrapper<DeviceCheckIsAddResponse, DeviceAddedOnlineResultV4>(call, req, true) {
        }.get();
    }

    /**
     * Despite its name, this returns an Observable like the other methods; nothing here blocks or
     * waits for the answer.
     */
    public Observable<GetProductConfigResult> getProductConfigSync(int requestId, List<String> deviceIds) {
        GetProductConfigRequest req = new GetProductConfigRequest(requestId, deviceIds);
        Observable<GetProductConfigResponse> call = new PlatformApiRetrofit<>(DeviceInfoInterface.class)
                .getRxCallService().getProductConfig(req);
        return new PlatformObservableWrapper<GetProductConfigResponse, GetProductConfigResult>(call, req, true) {
        }.get();
    }
}
