/*
 * Exposes four blob-host calls for a device as Observables: read and write custom data, read the
 * panorama, and upload it. Each method builds the matching request object from its arguments, asks
 * a freshly built IotBlobDeviceInterface for the raw call, and hands both to a
 * PlatformObservableWrapper whose get() yields the typed result. Callers reach the one instance
 * through getService, and the class keeps no state besides that instance.
 */
package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.retrofit.PlatformApiRetrofit;
import com.velravik.sdk.platform.api.v5.IotBlobDeviceInterface;
import com.velravik.sdk.platform.base.ModuleService;
import com.velravik.sdk.platform.constant.iotdevice.PropertyType;
import com.velravik.sdk.platform.observable.PlatformObservableWrapper;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDevicePanoramaRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePanoramaRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaResponse;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaResponse;
import com.velravik.sdk.platform.result.iotdevice.GetDeviceCustomDataResult;
import com.velravik.sdk.platform.result.iotdevice.GetDevicePanoramaResult;
import com.velravik.sdk.platform.result.iotdevice.SetDeviceCustomDataResult;
import com.velravik.sdk.platform.result.iotdevice.UploadDevicePanoramaResult;

import rx.Observable;

/**
 * Larger data the platform keeps per device on its blob host: custom data and the panorama image.
 */
public class IotBlobDeviceService extends ModuleService {
    /**
     * Created on the first getService call and reused after that.
     */
    private static IotBlobDeviceService iotBlobDeviceService;

    private IotBlobDeviceService() {
    }

    public static IotBlobDeviceService getService() {
        if (iotBlobDeviceService == null) {
            iotBlobDeviceService = new IotBlobDeviceService();
        }
        return iotBlobDeviceService;
    }

    /**
     * Builds a new PlatformApiRetrofit proxy on every call, so each request method gets its own
     * interface instance rather than a shared one.
     */
    private IotBlobDeviceInterface getRxCallService() {
        return new PlatformApiRetrofit<>(IotBlobDeviceInterface.class).getRxCallService();
    }

    public Observable<GetDeviceCustomDataResult> getDeviceCustomData(int requestId, String deviceId, PropertyType propertyType) {
        GetDeviceCustomDataRequest req = new GetDeviceCustomDataRequest(requestId, deviceId, propertyType);
        // The empty braces make an anonymous subclass of PlatformObservableWrapper, which keeps
        // the response and result type arguments in its generic superclass signature.
        return new PlatformObservableWrapper<GetDeviceCustomDataResponse, GetDeviceCustomDataResult>(getRxCallService().getDeviceCustomData(req), req, true) {
        }.get();
    }

    /**
     * data is sent as the custom data for the given propertyType. The result reads nothing from
     * the answer body.
     */
    public Observable<SetDeviceCustomDataResult> setDeviceCustomData(int requestId, String deviceId, PropertyType propertyType, String data) {
        SetDeviceCustomDataRequest req = new SetDeviceCustomDataRequest(requestId, deviceId, propertyType, data);
        return new PlatformObservableWrapper<SetDeviceCustomDataResponse, SetDeviceCustomDataResult>(getRxCallService().setDeviceCustomData(req), req, true) {
        }.get();
    }

    /**
     * The result's URL and MD5 are empty strings when the answer has no body or leaves those
     * fields null.
     */
    public Observable<GetDevicePanoramaResult> getDevicePanorama(int requestId, String deviceId) {
        GetDevicePanoramaRequest req = new GetDevicePanoramaRequest(requestId, deviceId);
        return new PlatformObservableWrapper<GetDevicePanoramaResponse, GetDevicePanoramaResult>(getRxCallService().getDevicePanorama(req), req, true) {
        }.get();
    }

    /**
     * imageData is the panorama JPEG in Base64, imageMd5 its MD5 in hex.
     */
    public Observable<UploadDevicePanoramaResult> uploadDevicePanorama(int requestId, String deviceId, String imageMd5, String imageData) {
        UploadDevicePanoramaRequest req = new UploadDevicePanoramaRequest(requestId, deviceId, imageMd5, imageData);
        // imageMd5 and imageData go into the request unchanged. This method neither encodes the
        // image nor checks the hash.
        return new PlatformObservableWrapper<UploadDevicePanoramaResponse, UploadDevicePanoramaResult>(getRxCallService().uploadDevicePanorama(req), req, true) {
        }.get();
    }
}
