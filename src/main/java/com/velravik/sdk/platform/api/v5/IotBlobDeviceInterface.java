/*
 * Declares four Retrofit POST calls that read and write a device's custom data and panorama under
 * v5/blob/. Its @Host value differs from that of every other interface in this package. PATH and
 * QUERY otherwise follow the same constant pattern. Each Observable sends its request on
 * subscription and emits one response bean.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.iotdevice.GetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.GetDevicePanoramaRequest;
import com.velravik.sdk.platform.request.iotdevice.SetDeviceCustomDataRequest;
import com.velravik.sdk.platform.request.iotdevice.UploadDevicePanoramaRequest;
import com.velravik.sdk.platform.response.iotdevice.GetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.GetDevicePanoramaResponse;
import com.velravik.sdk.platform.response.iotdevice.SetDeviceCustomDataResponse;
import com.velravik.sdk.platform.response.iotdevice.UploadDevicePanoramaResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Blob endpoints of the platform API, version 5, on the blob (file) host: a device's custom data and
 * its panorama image. POST of the request bean to PATH + command + QUERY, filled in by
 * V5ApiHttpInterceptor.
 */
@Host("app-blob.ictun.com")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface IotBlobDeviceInterface {

    /**
     * Relative, with no leading slash, so it is appended to the base URL's path.
     */
    String PATH = "v5/blob/";
    String QUERY = "?client_id=%1s&access_token=";

    /**
     * Get and Set of custom data use distinct beans. The command name in the URL, not the method,
     * decides which one the server runs.
     */
    @POST(PATH + "GetDeviceCustomData" + QUERY)
    Observable<GetDeviceCustomDataResponse> getDeviceCustomData(@Body GetDeviceCustomDataRequest request);

    @POST(PATH + "SetDeviceCustomData" + QUERY)
    Observable<SetDeviceCustomDataResponse> setDeviceCustomData(@Body SetDeviceCustomDataRequest request);

    @POST(PATH + "GetDevicePanorama" + QUERY)
    Observable<GetDevicePanoramaResponse> getDevicePanorama(@Body GetDevicePanoramaRequest request);

    @POST(PATH + "UploadDevicePanorama" + QUERY)
    Observable<UploadDevicePanoramaResponse> uploadDevicePanorama(@Body UploadDevicePanoramaRequest request);
}
