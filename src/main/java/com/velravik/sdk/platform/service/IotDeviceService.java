/*
 * Exposes the platform's iot device endpoints as RxJava Observables. Each endpoint method builds a
 * request object from its arguments and takes the call from a Retrofit proxy of IotDeviceInterface
 * that is built fresh for that call. It wraps call and request in a PlatformObservableWrapper and
 * returns what get() gives. The list, edit and delete calls for infrared sub-devices also register
 * a response hook on the wrapper before get(). Only the edit and delete hooks write to
 * DeviceCache, and only when the response code is 0. getGarageDoorFunc makes no network call; it
 * only installs a function object on the device.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.iotdevice.func.base.NotSupportFuncException;
import com.velravik.sdk.iotdevice.func.garagedoor.GarageDoorFunc;
import com.velravik.sdk.platform.api.v5.IotDeviceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.cache.DeviceCache;
import com.velravik.sdk.platform.constant.device.ProductType;
import com.velravik.sdk.platform.entity.device.Device;
import com.velravik.sdk.platform.entity.iotdevice.VisitPoint;
import com.velravik.sdk.platform.func.PlatformApiFunc0;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceReportDataRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceVisitPointRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubAddDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubDelDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubEditDeviceRequest;
import com.velravik.sdk.platform.request.iotdevice.InfraredHubListDevicesRequest;
import com.velravik.sdk.platform.request.iotdevice.IotRunCmdRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceVisitPointRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePositionSnapRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceReportDataResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceVisitPointResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubAddDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubDelDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubEditDeviceResponse;
import com.velravik.sdk.platform.response.iotdevice.InfraredHubListDevicesResponse;
import com.velravik.sdk.platform.response.iotdevice.IotRunCmdResponse;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceVisitPointResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePositionSnapResponse;
import com.velravik.sdk.platform.result.iotdevice.EditInfraredDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCmdResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceReportDataResult;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubAddDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubDelDeviceResult;
import com.velravik.sdk.platform.result.iotdevice.InfraredHubListDevicesResult;
import com.velravik.sdk.platform.result.iotdevice.IotRunCmdResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceVisitPointResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePositionSnapResult;

import java.util.List;

import rx.Observable;

/**
 * Iot devices on the platform: their reported data and commands, the infrared sub-devices of an
 * infrared hub (kept in DeviceCache) and a camera's preset points.
 */
public class IotDeviceService extends ModuleService {
    /**
     * The one shared instance. It stays null until the first getService call creates it, and every
     * later call returns it.
     */
    private static IotDeviceService iotDeviceService;

    /**
     * The calls that take no request id send this one.
     */
    private static final int DEFAULT_REQUEST_ID = 1;

    /**
     * Private, so getService is the only way to obtain an instance.
     */
    private IotDeviceService() {
    }

    public static IotDeviceService getService() {
        // Created lazily on the first call; later calls skip this branch and reuse the same
        // object.
        if (iotDeviceService == null) {
            iotDeviceService = new IotDeviceService();
        }
        return iotDeviceService;
    }

    /**
     * Builds a new PlatformApiRetrofit and proxy on every call; this class caches neither, so each
     * request method gets its own proxy.
     */
    private IotDeviceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(IotDeviceInterface.class).getRxCallService();
    }

    /**
     * The garage door function of the device; if the device is no garage door the function stays
     * uninstalled and its commands fail.
     */
    public GarageDoorFunc getGarageDoorFunc(Device device) {
        // The object is made before install, so it exists and is returned even when install
        // throws.
        GarageDoorFunc garageDoorFunc = new GarageDoorFunc();
        try {
            garageDoorFunc.install(device);
        } catch (NotSupportFuncException e) {
            // The failure is only printed. The same object comes back either way, so the caller
            // cannot tell from the return value whether install succeeded.
            e.printStackTrace();
        }
        return garageDoorFunc;
    }

    /**
     * Sends requestId, deviceId and cmdId in one request and registers no hook.
     */
    public Observable<GetDeviceReportDataResult> getDeviceReportData(int requestId, String deviceId, int cmdId) {
        GetDeviceReportDataRequest req = new GetDeviceReportDataRequest(requestId, deviceId, cmdId);
        // The empty braces make an anonymous subclass, so the response and result type arguments
        // stay readable at runtime through its generic superclass.
        return new PlatformObservableWrapper<GetDeviceReportDataResponse, GetDeviceReportDataResult>(getRxCallService().getDeviceReportData(req), req, true) {
        }.get();
    }

    /**
     * Runs a command on a hub's sub-device; the argument lists may be null.
     */
    public Observable<IotRunCmdResult> iotRunCmd(int requestId, String hubDeviceId, int cmdId, String subDeviceId, List<Long> longArgs,
                                                 List<Double> doubleArgs, List<String> stringArgs, List<byte[]> byteArgs) {
        // The four argument lists go into the request unchanged, one list per value type: long,
        // double, string and byte array.
        IotRunCmdRequest req = new IotRunCmdRequest(requestId, hubDeviceId, cmdId, subDeviceId, longArgs, doubleArgs, stringArgs, byteArgs);
        return new PlatformObservableWrapper<IotRunCmdResponse, IotRunCmdResult>(getRxCallService().iotRunCmd(req), req, true) {
        }.get();
    }

    /**
     * The result puts each device's product config on the cached device.
     */
    public Observable<GetDeviceCmdResult> getDeviceCmd(int requestId, List<String> deviceIds) {
        // deviceIds travels as one list, so a single call covers several devices.
        GetDeviceCmdRequest req = new GetDeviceCmdRequest(requestId, deviceIds);
        return new PlatformObservableWrapper<GetDeviceCmdResponse, GetDeviceCmdResult>(getRxCallService().getDeviceCmd(req), req, true) {
        }.get();
    }

    /**
     * The result adds or updates the hub's infrared sub-devices in DeviceCache.
     */
    public Observable<InfraredHubListDevicesResult> listInfraredSubDevices(int requestId, final String hubDeviceId) {
        InfraredHubListDevicesRequest req = new InfraredHubListDevicesRequest(requestId, hubDeviceId);
        // The hook is attached to the wrapper before get() is called, so it is already in place
        // when the Observable is handed back.
        return new PlatformObservableWrapper<InfraredHubListDevicesResponse, InfraredHubListDevicesResult>(getRxCallService().listInfraredSubDevices(req), req, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<InfraredHubListDevicesResponse>() {
                    @Override
                    public void doWithResponse(InfraredHubListDevicesResponse response) {
                        // Copies the captured hubDeviceId onto the response, which is why the
                        // parameter is final. This runs whatever the response code is, unlike the
                        // edit and delete hooks, which check for code 0.
                        response.hubDeviceId = hubDeviceId;
                    }
                })
                .get();
    }

    /**
     * Renames an infrared sub-device, on the platform and in DeviceCache.
     */
    public Observable<EditInfraredDeviceResult> editInfraredDevice(int requestId, String hubDeviceId, final String subDeviceId,
                                                                   final String subDeviceName) {
        // hubDeviceId is used only in the request; subDeviceId and subDeviceName are final because
        // the hook reads them after this method has returned.
        InfraredHubEditDeviceRequest req = new InfraredHubEditDeviceRequest(requestId, hubDeviceId, subDeviceId, subDeviceName);
        return new PlatformObservableWrapper<InfraredHubEditDeviceResponse, EditInfraredDeviceResult>(getRxCallService().editInfraredDevice(req), req, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<InfraredHubEditDeviceResponse>() {
                    @Override
                    public void doWithResponse(InfraredHubEditDeviceResponse response) {
                        // The null and code checks leave DeviceCache unchanged when the call
                        // fails, so the cached alias changes only after the platform has accepted
                        // the new name.
                        if (response != null && response.getCode() == 0) {
                            DeviceCache.getInstance().updateDeviceAlias(subDeviceId, subDeviceName);
                        }
                    }
                })
                .get();
    }

    public Observable<InfraredHubAddDeviceResult> addInfraredSubDevice(int requestId, String hubDeviceId, String subDeviceName,
                                                                       ProductType productType) {
        InfraredHubAddDeviceRequest req = new InfraredHubAddDeviceRequest(requestId, hubDeviceId, subDeviceName, productType);
        // No hook is registered here, so this method itself puts nothing into DeviceCache for the
        // new sub-device.
        return new PlatformObservableWrapper<InfraredHubAddDeviceResponse, InfraredHubAddDeviceResult>(getRxCallService().addInfraredSubDevice(req), req, true) {
        }.get();
    }

    /**
     * Deletes an infrared sub-device, on the platform and from DeviceCache.
     */
    public Observable<InfraredHubDelDeviceResult> deleteInfraredDevice(int requestId, String hubDeviceId, final String subDeviceId) {
        InfraredHubDelDeviceRequest req = new InfraredHubDelDeviceRequest(requestId, hubDeviceId, subDeviceId);
        return new PlatformObservableWrapper<InfraredHubDelDeviceResponse, InfraredHubDelDeviceResult>(getRxCallService().deleteInfraredDevice(req), req, true) {
        }
                .doOnResponseBackFunc0(new PlatformApiFunc0<InfraredHubDelDeviceResponse>() {
                    @Override
                    public void doWithResponse(InfraredHubDelDeviceResponse response) {
                        // As in editInfraredDevice, a null or failed response leaves the cached
                        // sub-device in place.
                        if (response != null && response.getCode() == 0) {
                            DeviceCache.getInstance().removeDevice(subDeviceId);
                        }
                    }
                })
                .get();
    }

    public Observable<GetDeviceVisitPointResult> getDeviceVisitPoint(String deviceId) {
        GetDeviceVisitPointRequest req = new GetDeviceVisitPointRequest(DEFAULT_REQUEST_ID, deviceId);
        return new PlatformObservableWrapper<GetDeviceVisitPointResponse, GetDeviceVisitPointResult>(getRxCallService().getDeviceVisitPoint(req), req, true) {
        }.get();
    }

    /**
     * Replaces all preset points of the camera with the given ones.
     */
    public Observable<SetDeviceVisitPointResult> setDeviceVisitPoint(String deviceId, List<VisitPoint> visitPoints) {
        // visitPoints is passed into the request as given; this method checks neither for null nor
        // for an empty list.
        SetDeviceVisitPointRequest req = new SetDeviceVisitPointRequest(DEFAULT_REQUEST_ID, deviceId, visitPoints);
        return new PlatformObservableWrapper<SetDeviceVisitPointResponse, SetDeviceVisitPointResult>(getRxCallService().setDeviceVisitPoint(req), req, true) {
        }.get();
    }

    /**
     * imageData is the snapshot's JPEG in Base64, imageMd5 its MD5 in hex.
     */
    public Observable<UploadDevicePositionSnapResult> uploadDevicePositionSnap(String deviceId, String pointId, String imageMd5, String imageData) {
        // imageMd5 and imageData pass through unchanged; nothing here computes the hash or checks
        // it against the data.
        UploadDevicePositionSnapRequest req = new UploadDevicePositionSnapRequest(DEFAULT_REQUEST_ID, deviceId, pointId, imageMd5, imageData);
        return new PlatformObservableWrapper<UploadDevicePositionSnapResponse, UploadDevicePositionSnapResult>(getRxCallService().uploadDevicePositionSnap(req), req, true) {
        }.get();
    }
}
