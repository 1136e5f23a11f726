/*
 * Sends the user's device-information requests to the platform, such as deleting own or shared
 * devices, checking whether devices are added and online, permissions, watch reports, sleep state
 * and data clearing. Each public method builds a request object from its arguments and gets a
 * Retrofit-backed DeviceInfoInterface proxy. It passes the proxy's call and the request to an
 * anonymous PlatformObservableWrapper subclass and returns the wrapper's Observable. Only the two
 * delete methods add a response hook, which removes the device id from the shared DeviceCache when
 * the platform answers code 0. The service itself is a lazily created single instance.
 */
package com.velravik.sdk.platform.service.v5;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.DeviceInfoInterface;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.ClearDeviceDataRequest;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceCheckIsAddRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevClassPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.response.device.ClearDeviceDataResponse;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceCheckIsAddResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ReportDeviceWatchInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSleepStatusResponse;
import com.velravik.sdk.platform.result.device.ClearDeviceDataResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.DeviceCheckIsAddResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDevClassPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.ReportDeviceWatchInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.SetSleepStatusResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceDelResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.UserDeviceShareDelResult;

import java.util.List;

import rx.Observable;

/**
 * 设备信息管理 v5 版: removal, online and sleep state, share permissions and data of the user's devices.
 * A device the platform removes also leaves DeviceCache.
 */
public class DeviceInfoService extends ModuleService {
    /**
     * Holds the one instance once getDeviceInfoService has created it; it stays null until the
     * first call.
     */
    private static DeviceInfoService deviceInfoService;

    private DeviceInfoService() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static DeviceInfoService getDeviceInfoService() {
        if (deviceInfoService == null) {
            deviceInfoService = new DeviceInfoService();
        }
        return deviceInfoService;
    }

    /**
     * Builds a new PlatformApiRetrofit on every call, so each request method gets its own proxy.
     */
    private DeviceInfoInterface getRxCallService() {
        return new PlatformApiRetrofit<>(DeviceInfoInterface.class).getRxCallService();
    }

    /**
     * Drops the device from DeviceCache once the platform answers code 0.
     */
    private static <T extends BaseResponse> PlatformApiFunc0<T> removeFromCacheOnSuccess(final String deviceId) {
        // The returned callback captures deviceId, so each delete call removes exactly the id it
        // was asked to delete.
        return new PlatformApiFunc0<T>() {
            @Override
            public void doWithResponse(T response) {
                // A null response or any non-zero code leaves the cache as it was; for example, a
                // response with code 5 keeps the device cached.
                if (response != null && response.getCode() == 0) {
                    DeviceCache.getInstance().removeDevice(deviceId);
                }
            }
        };
    }

    /**
     * Removes one of the user's own devices.
     */
    public Observable<UserDeviceDelResult> delDevice(int requestId, final String deviceId) {
        UserDeviceDelRequest req = new UserDeviceDelRequest(requestId, deviceId);
        // The trailing {} makes an anonymous subclass, which keeps the Response and Result type
        // arguments in its class signature, where reflection can read them. The explicit type
        // argument binds the helper's T to this response type, so the hook matches the wrapper.
        // The hook is attached before get(), so it belongs to the returned Observable.
        return new PlatformObservableWrapper<UserDeviceDelResponse, UserDeviceDelResult>(getRxCallService().delDevice(req), req, true) {
        }
                .doOnResponseBackFunc0(DeviceInfoService.<UserDeviceDelResponse>removeFromCacheOnSuccess(deviceId))
                .get();
    }

    /**
     * Drops a device another account shared with the user.
     */
    public Observable<UserDeviceShareDelResult> delSharedDevice(int requestId, final String deviceId) {
        UserDeleteSharedDevRequest req = new UserDeleteSharedDevRequest(requestId, deviceId);
        // Same chain as delDevice, with the shared-device call; a successful answer also removes
        // the id from DeviceCache.
        return new PlatformObservableWrapper<UserDeleteSharedDevResponse, UserDeviceShareDelResult>(getRxCallService().delSharedDevice(req), req, true) {
        }
                .doOnResponseBackFunc0(DeviceInfoService.<UserDeleteSharedDevResponse>removeFromCacheOnSuccess(deviceId))
                .get();
    }

    /**
     * Whether the devices exist, who added them and whether they are online.
     */
    public Observable<DeviceCheckIsAddResult> checkIsAdd$Online(int requestId, List<String> deviceIds, int page, int pageSize) {
        // The ids, page and pageSize go into the request unchanged, and the cache is not touched
        // by this call.
        DeviceCheckIsAddRequest req = new DeviceCheckIsAddRequest(requestId, deviceIds, page, pageSize);
        return new PlatformObservableWrapper<DeviceCheckIsAddResponse, DeviceCheckIsAddResult>(getRxCallService().checkIsAddOnline(req), req, true) {
        }.get();
    }

    /**
     * Permissions of devices shared with the user; the result puts them on the cached devices.
     */
    public Observable<GetSharedPermissionResult> getOtherSharedToMeDevPermission(int requestId, List<String> deviceIds) {
        // Nothing here writes to DeviceCache; the call only returns the wrapped result.
        GetSharedPermissionRequest req = new GetSharedPermissionRequest(requestId, deviceIds);
        return new PlatformObservableWrapper<GetSharedPermissionResponse, GetSharedPermissionResult>(getRxCallService().getSharedPermission(req), req, true) {
        }.get();
    }

    public Observable<ReportDeviceWatchInfoResult> reportDeviceWatchInfo(int requestId, String deviceId, long watchTime) {
        // watchTime is passed through as given, with no check or conversion.
        ReportDeviceWatchInfoRequest req = new ReportDeviceWatchInfoRequest(requestId, deviceId, watchTime);
        return new PlatformObservableWrapper<ReportDeviceWatchInfoResponse, ReportDeviceWatchInfoResult>(getRxCallService().reportDeviceWatchInfo(req), req, true) {
        }.get();
    }

    public Observable<GetDevClassPermissionResult> getDevClassPermission(int requestId, List<ProductType> productTypes) {
        // The product types go into the request as the list given.
        GetDevClassPermissionRequest req = new GetDevClassPermissionRequest(requestId, productTypes);
        return new PlatformObservableWrapper<GetDevClassPermissionResponse, GetDevClassPermissionResult>(getRxCallService().getDevClassPermission(req), req, true) {
        }.get();
    }

    public Observable<SetSleepStatusResult> setSleepStatus(int requestId, List<SetSleepStatusRequest.Body> devices) {
        // Each Body in the list goes into one request, so several devices are set in a single
        // call.
        SetSleepStatusRequest req = new SetSleepStatusRequest(requestId, devices);
        return new PlatformObservableWrapper<SetSleepStatusResponse, SetSleepStatusResult>(getRxCallService().setSleepStatus(req), req, true) {
        }.get();
    }

    /**
     * clearType lists the kinds of data to wipe on the platform.
     */
    public Observable<ClearDeviceDataResult> clearDeviceData(int requestId, String deviceId, int[] clearType) {
        // The clearType array is handed to the request object as given.
        ClearDeviceDataRequest req = new ClearDeviceDataRequest(requestId, deviceId, clearType);
        return new PlatformObservableWrapper<ClearDeviceDataResponse, ClearDeviceDataResult>(getRxCallService().clearDeviceData(req), req, true) {
        }.get();
    }
}
