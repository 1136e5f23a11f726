/*
 * Exposes the platform's device operations (listing, adding, deleting, renaming, collecting,
 * sharing, sub-devices, assurance state, gallery id, plug info, speed measurer info, share
 * permission) as RxJava Observables. Each public method builds a request object from its arguments
 * and gets a service from a freshly built PlatformApiRetrofit, using DeviceServiceInterface,
 * PlatformDeviceServiceInterface or CloudServiceInterface. It then wraps the service's response
 * Observable in an anonymous PlatformObservableWrapper and returns that wrapper's get(). A few
 * methods attach callbacks that change DeviceCache after a response with code 0. getDeviceList
 * also starts follow-up permission and product-config requests. The class keeps no state of its
 * own, so calls need no particular order.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.cloud.v5.CloudServiceInterface;
import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.PlatformDeviceServiceInterface;
import com.velravik.sdk.platform.api.v5.DeviceServiceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.cache.UserCache;
import com.velravik.sdk.platform.constant.device.AssuranceServState;
import com.velravik.sdk.platform.constant.device.CollectionType;
import com.velravik.sdk.platform.constant.device.ShareActionType;
import com.velravik.sdk.platform.constant.device.SubscripType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.deviceinfo.PlugDevInfo;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.func.PlatformApiFunc1;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.request.device.GetDeviceGalleryIdRequest;
import com.velravik.sdk.platform.request.device.GetHilinkCorrectDeviceIdRequest;
import com.velravik.sdk.platform.request.device.GetSpeedMeasurerInfoRequest;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.request.device.PlugGetDeviceSharePermissionRequest;
import com.velravik.sdk.platform.request.device.PlugSetDeviceSharePermissionRequest;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.device.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.request.device.UserDeviceShareRequest;
import com.velravik.sdk.platform.request.device.UserDevicesShareListRequest;
import com.velravik.sdk.platform.request.device.UserGetLikeRequest;
import com.velravik.sdk.platform.request.device.UserSetLikeRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.PlugGetDeviceInfoRequest;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;
import com.velravik.sdk.platform.response.device.GetDeviceGalleryIdResponse;
import com.velravik.sdk.platform.response.device.GetHilinkCorrectDeviceIdResponse;
import com.velravik.sdk.platform.response.device.GetSpeedMeasurerInfoResponse;
import com.velravik.sdk.platform.response.device.PlugGetDeviceSharePermissionResponse;
import com.velravik.sdk.platform.response.device.PlugSetDeviceSharePermissionResponse;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.device.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceShareResponse;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;
import com.velravik.sdk.platform.response.device.UserGetLikeResponse;
import com.velravik.sdk.platform.response.device.UserSetLikeResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;
import com.velravik.sdk.platform.result.device.AddDeviceResult;
import com.velravik.sdk.platform.result.device.DeleteDeviceResult;
import com.velravik.sdk.platform.result.device.DeleteOtherSharedDev;
import com.velravik.sdk.platform.result.device.GetAssuranceServiceResult;
import com.velravik.sdk.platform.result.device.GetDeviceCollectionListResult;
import com.velravik.sdk.platform.result.device.GetDeviceListResult;
import com.velravik.sdk.platform.result.device.GetDeviceShareToUserListResult;
import com.velravik.sdk.platform.result.device.GetSubDeviceListResult;
import com.velravik.sdk.platform.result.device.PlugGetDeviceSharePermissionResult;
import com.velravik.sdk.platform.result.device.PlugSetDeviceSharePermissionResult;
import com.velravik.sdk.platform.result.device.SetDeviceAliasResult;
import com.velravik.sdk.platform.result.device.SetDeviceCollectionResult;
import com.velravik.sdk.platform.result.device.ShareDeviceResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetDeviceGalleryIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetHilinkCorrectDeviceIdResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetProductConfigResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSharedPermissionResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.GetSpeedMeasurerInfoResult;
import com.velravik.sdk.platform.result.v5.deviceinfo.PlugGetDeviceInfoResult;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * Holds no fields, so every instance behaves the same, and all side effects land in DeviceCache or
 * in the other services reached through Velravik.get().
 */
public class PlatformDeviceService extends ModuleService {
    /**
     * Private so that callers must go through getInstance.
     */
    private PlatformDeviceService() {
    }

    /**
     * Builds a new object on every call rather than returning a shared one; this is harmless only
     * because the class keeps no state.
     */
    public static PlatformDeviceService getInstance() {
        return new PlatformDeviceService() ;
    }


    /**
     * Builds a new PlatformApiRetrofit on every call and returns its getService() variant, not the
     * getRxCallService() variant that the methods below use.
     */
    private PlatformDeviceServiceInterface getService() {
        return new PlatformApiRetrofit<>(PlatformDeviceServiceInterface.class).getService();
    }

    /**
     * Used by the methods that go through PlatformDeviceServiceInterface (delete, alias,
     * collection, share and shared-device calls); the other methods build a DeviceServiceInterface
     * or CloudServiceInterface service inline instead.
     */
    private PlatformDeviceServiceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(PlatformDeviceServiceInterface.class).getRxCallService();
    }

    /**
     * Requests one page of the user's devices; page and pageSize go into the request unchanged.
     * The result callback below runs side requests, but their outcome never reaches the returned
     * Observable.
     */
    public Observable<GetDeviceListResult> getDeviceList(final int requestId, int page, int pageSize) {
        UserDeviceListRequest req = new UserDeviceListRequest(requestId, page, pageSize);
        Observable<UserDeviceListResponse> call = new PlatformApiRetrofit<>(DeviceServiceInterface.class)
                .getRxCallService().getDeviceList(req);
        // The trailing empty braces create an anonymous subclass of the wrapper; every method in
        // this class builds its wrapper the same way, with true as the third argument.
        return new PlatformObservableWrapper<UserDeviceListResponse, GetDeviceListResult>(call, req, true) {
        }
                .doOnResultFunc1(new PlatformApiFunc1<GetDeviceListResult>() {
                    @Override
                    public void doWithResult(GetDeviceListResult getDeviceListResult) {
                        // A null device list skips both follow-up requests, so neither the
                        // shared-permission call nor the product-config call runs.
                        List<Device> resultDeviceList = getDeviceListResult.getDeviceList();
                        if (resultDeviceList != null) {
                            // Collects the ids of devices owned by another account, for example
                            // owners "a", "b", "a" with user "a" give one id, the id of the "b"
                            // device.
                            ArrayList<String> otherShareToMeDevIds = new ArrayList<>();
                            for (Device dev : resultDeviceList) {
                                // Ownership is decided by comparing the device's owner account
                                // with the logged-in user's account name read from UserCache at
                                // the time the result arrives.
                                if (!dev.getOwnerAccount().equals(UserCache.getCache().getUser().getUserAccountName())) {
                                    otherShareToMeDevIds.add(dev.getDeviceId());
                                }
                            }
                            // The permission request is only sent when at least one device belongs
                            // to someone else, so an all-owned list causes no extra call.
                            if (otherShareToMeDevIds.size() > 0) {
                                // Uses the fixed request id 1001; both subscriber actions are
                                // empty, so the permission result and any error are dropped and
                                // the device list is still delivered.
                                Velravik.get().getDeviceInfoService()
                                        .getOtherSharedToMeDevPermission(1001, otherShareToMeDevIds)
                                        .subscribe(new Action1<GetSharedPermissionResult>() {
                                            @Override
                                            public void call(GetSharedPermissionResult getSharedPermissionResult) {

                                            }
                                        }, new Action1<Throwable>() {
                                            @Override
                                            public void call(Throwable throwable) {

                                            }
                                        });
                            }
                            // Runs for every non-null list, owned or shared, with all device ids
                            // and the fixed request id 111; the result and any error are ignored
                            // in the same way.
                            Velravik.get().getPlatformDeviceInfoService()
                                    .getProductConfigSync(111, getDeviceListResult.getDeviceIds())
                                    .subscribe(new Action1<GetProductConfigResult>() {
                                        @Override
                                        public void call(GetProductConfigResult getProductConfigResult) {

                                        }
                                    }, new Action1<Throwable>() {
                                        @Override
                                        public void call(Throwable throwable) {

                                        }
                                    });

                        }
                    }
                })
                .get();
    }

    /**
     * Fetches the devices attached to the hub named by hubDeviceId; no callback is attached, so
     * DeviceCache is not touched.
     */
    public Observable<GetSubDeviceListResult> getSubDeviceList(int requestId, String hubDeviceId) {
        GetSubDeviceListRequest req = new GetSubDeviceListRequest(requestId, hubDeviceId);
        Observable<SubDeviceListResponse> call = new PlatformApiRetrofit<>(DeviceServiceInterface.class)
                .getRxCallService().getSubDeviceList(req);
        return new PlatformObservableWrapper<SubDeviceListResponse, GetSubDeviceListResult>(call, req, true) {
        }
                .get();
    }

    /**
     * subscripType must not be null, because getValue() is called on it while the request is
     * built, before any network call.
     */
    public Observable<AddDeviceResult> addDevice(final int requestId, final String deviceId, String likeName, String coreCode,
                                                 String location, SubscripType subscripType) {
        UserDeviceAddRequest req = new UserDeviceAddRequest(requestId, deviceId, likeName, coreCode, location, subscripType.getValue());
        Observable<UserDeviceAddResponse> call = new PlatformApiRetrofit<>(DeviceServiceInterface.class)
                .getRxCallService().addDevice(req);
        return new PlatformObservableWrapper<UserDeviceAddResponse, AddDeviceResult>(call, req, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceAddResponse>() {
                    @Override
                    public void doWithResponse(UserDeviceAddResponse response) {
                    }
                })
                .get();
    }

    /**
     * deleteDevice removes the device from DeviceCache only after the server confirms the delete.
     */
    public Observable<DeleteDeviceResult> deleteDevice(final int requestId, final String deviceId) {
        UserDeviceDelRequest req = new UserDeviceDelRequest(requestId, deviceId);
        Observable<UserDeviceDelResponse> call = getRxCallService().deleteDevice(req);
        return new PlatformObservableWrapper<UserDeviceDelResponse, DeleteDeviceResult>(call, req, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceDelResponse>() {
                    @Override
                    public void doWithResponse(UserDeviceDelResponse response) {
                        // Both checks are needed: a null response or a non-zero code leaves the
                        // cached device in place, so a failed delete does not hide a device that
                        // still exists.
                        if (response != null && response.getCode() == 0) {
                            DeviceCache.getInstance().removeDevice(deviceId);
                        }
                    }
                })
                .get();
    }

    /**
     * Goes through CloudServiceInterface rather than the device interfaces. On success it writes
     * the returned state into the cached device, so that device is expected to be in DeviceCache
     * already.
     */
    public Observable<GetAssuranceServiceResult> getAssuranceServState(final int request_id, final String device_id) {
        GetAssuranceServiceRequest request = new GetAssuranceServiceRequest(request_id, device_id);

        Observable<GetAssuranceServiceResponse> call = new PlatformApiRetrofit<>(CloudServiceInterface.class)
                .getRxCallService().getAssuranceService(request);
        return new PlatformObservableWrapper<GetAssuranceServiceResponse, GetAssuranceServiceResult>(call, request, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<GetAssuranceServiceResponse>() {
                    @Override
                    public void doWithResponse(GetAssuranceServiceResponse getAssuranceServiceResponse) {
                        // Requires a non-null response, code 0 and a non-null body before touching
                        // the cache; otherwise the cached state stays as it was.
                        if (getAssuranceServiceResponse != null && getAssuranceServiceResponse.getCode() == 0
                                && getAssuranceServiceResponse.body != null) {
                            Device existsDevice = DeviceCache.getInstance().getDevice(device_id);
                            // The raw body.state is turned into an AssuranceServState through its
                            // static lookup before it is stored on the device.
                            existsDevice.setServState(
                                    AssuranceServState.getAssuranceServState(getAssuranceServiceResponse.body.state));
                        }
                    }
                })
                .get();
    }

    /**
     * On code 0, the new alias is copied into DeviceCache, so readers of the cache see the new
     * name without reloading the list.
     */
    public Observable<SetDeviceAliasResult> setDeviceAlias(final int requestId, final String deviceId, final String likeName) {
        UserDeviceEditRequest req = new UserDeviceEditRequest(requestId, deviceId, likeName);
        Observable<UserDeviceEditResponse> call = getRxCallService().setDeviceAlias(req);
        return new PlatformObservableWrapper<UserDeviceEditResponse, SetDeviceAliasResult>(call, req, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<UserDeviceEditResponse>() {
                    @Override
                    public void doWithResponse(UserDeviceEditResponse response) {
                        if (response != null && response.getCode() == 0) {
                            DeviceCache.getInstance().updateDeviceAlias(deviceId, likeName);
                        }
                    }
                })
                .get();
    }

    /**
     * Marks or unmarks the device according to collectionType; no callback is attached, so
     * DeviceCache does not reflect the change.
     */
    public Observable<SetDeviceCollectionResult> setDeviceCollection(int requestId, final String deviceId, CollectionType collectionType) {
        UserSetLikeRequest req = new UserSetLikeRequest(requestId, deviceId, collectionType);
        Observable<UserSetLikeResponse> call = getRxCallService().setDeviceCollection(req);
        return new PlatformObservableWrapper<UserSetLikeResponse, SetDeviceCollectionResult>(call, req, true) {
        }
                .get();
    }


    /**
     * Pages through the collected devices with page and pageSize passed through unchanged; the
     * result is returned as-is, with no cache update.
     */
    public Observable<GetDeviceCollectionListResult> getDeviceCollectionList(final int requestId, int page, int pageSize) {
        UserGetLikeRequest req = new UserGetLikeRequest(requestId, page, pageSize);
        Observable<UserGetLikeResponse> call = getRxCallService().getDeviceCollectionList(req);
        return new PlatformObservableWrapper<UserGetLikeResponse, GetDeviceCollectionListResult>(call, req, true) {
        }
                .get();
    }

    /**
     * @param shareActionType 设备分享的类型，分为分享和取消分享
     * @param userAccount     目前就设备分享来说，为UserAccount
     */
    public Observable<ShareDeviceResult> shareDevice(int requestId, String deviceId, ShareActionType shareActionType,
                                                     String userAccount) {
        // The same call both shares and unshares; which one depends only on shareActionType, and
        // no local cache is updated in either case.
        UserDeviceShareRequest req = new UserDeviceShareRequest(requestId, deviceId, shareActionType, userAccount);
        Observable<UserDeviceShareResponse> call = getRxCallService().shareDevice(req);
        return new PlatformObservableWrapper<UserDeviceShareResponse, ShareDeviceResult>(call, req, true) {
        }
                .get();
    }


    /**
     * Accepts several device ids in one request, together with paging values, and returns the
     * users that those devices are shared to.
     */
    public Observable<GetDeviceShareToUserListResult> getDeviceShareToUserList(int requestId, List<String> deviceIdList, int page, int pageSize) {
        UserDevicesShareListRequest req = new UserDevicesShareListRequest(requestId, deviceIdList, page, pageSize);
        Observable<UserDevicesShareListResponse> call = getRxCallService().getDeviceShareToUserList(req);
        return new PlatformObservableWrapper<UserDevicesShareListResponse, GetDeviceShareToUserListResult>(call, req, true) {
        }
                .get();
    }


    /**
     * Takes a single device id; like the share calls, it leaves DeviceCache unchanged even when
     * the server succeeds.
     */
    public Observable<DeleteOtherSharedDev> deleteOtherSharedDev(int requestId, final String deviceId) {
        UserDeleteSharedDevRequest req = new UserDeleteSharedDevRequest(requestId, deviceId);
        Observable<UserDeleteSharedDevResponse> call = getRxCallService().deleteOtherSharedDevice(req);
        return new PlatformObservableWrapper<UserDeleteSharedDevResponse, DeleteOtherSharedDev>(call, req, true) {
        }
                .get();
    }

    public Observable<GetHilinkCorrectDeviceIdResult> getHilinkCorrectDeviceId(int requestId,
                                                                               List<String> deviceIds) {
        // Sends the whole deviceIds list in one request; the response maps straight to the result
        // type with no callback.
        GetHilinkCorrectDeviceIdRequest request = new GetHilinkCorrectDeviceIdRequest(requestId, deviceIds);
        DeviceServiceInterface service = new PlatformApiRetrofit<>(DeviceServiceInterface.class
        ).getRxCallService();
        return new PlatformObservableWrapper<GetHilinkCorrectDeviceIdResponse, GetHilinkCorrectDeviceIdResult>
                (service.getHilinkCorrectDeviceId(request), request, true) {
        }
                .get();
    }


    /**
     * 获取相册Id
     */
    public Observable<GetDeviceGalleryIdResult> getDeviceGalleryId(int requestId,
                                                                   String deviceId) {
        // Looks up the gallery id for one device; the wrapper's result is returned with no side
        // effect.
        GetDeviceGalleryIdRequest request = new GetDeviceGalleryIdRequest(requestId, deviceId);
        DeviceServiceInterface service = new PlatformApiRetrofit<>(DeviceServiceInterface.class
        ).getRxCallService();
        return new PlatformObservableWrapper<GetDeviceGalleryIdResponse, GetDeviceGalleryIdResult>
                (service.getDeviceGalleryId(request), request, true) {
        }
                .get();
    }

    /**
     * 获取Plug设备信息
     */
    public Observable<PlugGetDeviceInfoResult> getPlugDeviceInfo(int request_id, int trd_cloud_type,
                                                                 String trd_cloud_token, String trd_cloud_appid, String trd_cloud_openid, List<PlugDevInfo> deviceInfos) {
        // The service is built before the request here; order does not matter, because the network
        // call only happens when service.getPlugDeviceInfo is invoked below.
        DeviceServiceInterface service = new PlatformApiRetrofit<>(DeviceServiceInterface.class
        ).getRxCallService();
        // The third-party cloud type, token, app id and open id are copied into the request
        // without checks, together with the list of plug device descriptions.
        PlugGetDeviceInfoRequest request = new PlugGetDeviceInfoRequest(
                request_id, trd_cloud_type, trd_cloud_token, trd_cloud_appid, trd_cloud_openid, deviceInfos);
        return new PlatformObservableWrapper<PlugGetDeviceInfoResponse, PlugGetDeviceInfoResult>
                (service.getPlugDeviceInfo(request), request, true) {
        }
                .get();
    }


    public Observable<GetSpeedMeasurerInfoResult> getSpeedMeasurerInfo(int request_id, String deviceId) {
        DeviceServiceInterface service = new PlatformApiRetrofit<>(DeviceServiceInterface.class
        ).getRxCallService();

        // The request takes a list of ids, so the single deviceId is wrapped in a one-element
        // list; a null deviceId would be added as a null entry.
        List<String> devIdList = new ArrayList<>();
        devIdList.add(deviceId);

        GetSpeedMeasurerInfoRequest request = new GetSpeedMeasurerInfoRequest(request_id, devIdList);
        return new PlatformObservableWrapper<GetSpeedMeasurerInfoResponse, GetSpeedMeasurerInfoResult>
                (service.getSpeedMeasurerInfo(request), request, true) {
        }
                .get();
    }

    /**
     * 获取分享权限接口
     */
    public Observable<PlugGetDeviceSharePermissionResult> plugGetDeviceSharePermission(int requestId, String deviceId) {
        // Reads the current share permission for one device; the result is returned without any
        // caching.
        DeviceServiceInterface service = new PlatformApiRetrofit<>(DeviceServiceInterface.class
        ).getRxCallService();
        PlugGetDeviceSharePermissionRequest request = new PlugGetDeviceSharePermissionRequest(requestId, deviceId);
        return new PlatformObservableWrapper<PlugGetDeviceSharePermissionResponse, PlugGetDeviceSharePermissionResult>
                (service.plugGetDeviceSharePermission(request), request, true) {
        }
                .get();
    }

    /**
     * 设置分享权限接口
     */
    public Observable<PlugSetDeviceSharePermissionResult> plugSetDeviceSharePermission(int requestId, String deviceId, int isShareCvrMsg) {
        DeviceServiceInterface service = new PlatformApiRetrofit<>(DeviceServiceInterface.class
        ).getRxCallService();
        // isShareCvrMsg is passed through as a raw int with no range check, so its meaning depends
        // entirely on the server.
        PlugSetDeviceSharePermissionRequest request = new PlugSetDeviceSharePermissionRequest(requestId, deviceId, isShareCvrMsg);
        return new PlatformObservableWrapper<PlugSetDeviceSharePermissionResponse, PlugSetDeviceSharePermissionResult>
                (service.plugSetDeviceSharePermission(request), request, true) {
        }
                .get();
    }

}
