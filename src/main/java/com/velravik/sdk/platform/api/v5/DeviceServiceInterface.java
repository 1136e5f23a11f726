/*
 * Declares nine Retrofit POST calls for v5 device listing, adding devices, id lookups and share
 * permissions. Each annotation value is a compile-time constant built from PATH, the command name
 * and QUERY. The client id slot and the empty access_token= at the end are not filled here. Every
 * method returns an RxJava 1 Observable that runs its call on subscription and emits one typed
 * response bean.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.GetDeviceGalleryIdRequest;
import com.velravik.sdk.platform.request.device.GetHilinkCorrectDeviceIdRequest;
import com.velravik.sdk.platform.request.device.GetSpeedMeasurerInfoRequest;
import com.velravik.sdk.platform.request.device.GetSubDeviceListRequest;
import com.velravik.sdk.platform.request.device.PlugGetDeviceSharePermissionRequest;
import com.velravik.sdk.platform.request.device.PlugSetDeviceSharePermissionRequest;
import com.velravik.sdk.platform.request.device.UserDeviceAddRequest;
import com.velravik.sdk.platform.request.device.UserDeviceListRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.PlugGetDeviceInfoRequest;
import com.velravik.sdk.platform.response.device.GetDeviceGalleryIdResponse;
import com.velravik.sdk.platform.response.device.GetHilinkCorrectDeviceIdResponse;
import com.velravik.sdk.platform.response.device.GetSpeedMeasurerInfoResponse;
import com.velravik.sdk.platform.response.device.PlugGetDeviceSharePermissionResponse;
import com.velravik.sdk.platform.response.device.PlugSetDeviceSharePermissionResponse;
import com.velravik.sdk.platform.response.device.SubDeviceListResponse;
import com.velravik.sdk.platform.response.device.UserDeviceAddResponse;
import com.velravik.sdk.platform.response.device.UserDeviceListResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.PlugGetDeviceInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Device endpoints of the platform API, version 5, on the API host: device lists, adding devices and
 * the plug-in's device lookups. Every method POSTs its request bean as JSON to PATH + the command name
 * it carries + QUERY; V5ApiHttpInterceptor puts the client id in place of %1s and appends the user token.
 */
@Host("video-cms.ictun.com")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface DeviceServiceInterface {

    String PATH = "v5/device/";
    String QUERY = "?client_id=%1s&access_token=";

    @POST(PATH + "UserDeviceList" + QUERY)
    Observable<UserDeviceListResponse> getDeviceList(@Body UserDeviceListRequest request);

    @POST(PATH + "GetSubDeviceList" + QUERY)
    Observable<SubDeviceListResponse> getSubDeviceList(@Body GetSubDeviceListRequest request);

    @POST(PATH + "UserDeviceAdd" + QUERY)
    Observable<UserDeviceAddResponse> addDevice(@Body UserDeviceAddRequest request);

    /**
     * Posts HilinkCorrectDeviceId although the method and beans carry a Get prefix. The command
     * string, not the method name, decides the server endpoint.
     */
    @POST(PATH + "HilinkCorrectDeviceId" + QUERY)
    Observable<GetHilinkCorrectDeviceIdResponse> getHilinkCorrectDeviceId(@Body GetHilinkCorrectDeviceIdRequest request);

    @POST(PATH + "GetDeviceGalleryId" + QUERY)
    Observable<GetDeviceGalleryIdResponse> getDeviceGalleryId(@Body GetDeviceGalleryIdRequest request);

    /**
     * Takes its request bean from the v5 deviceinfo package, but posts under v5/device/. So it
     * goes to this path, not to DeviceInfoInterface's v5/deviceinfo/.
     */
    @POST(PATH + "PlugGetDeviceInfo" + QUERY)
    Observable<PlugGetDeviceInfoResponse> getPlugDeviceInfo(@Body PlugGetDeviceInfoRequest request);

    @POST(PATH + "GetSpeedMeasurerInfo" + QUERY)
    Observable<GetSpeedMeasurerInfoResponse> getSpeedMeasurerInfo(@Body GetSpeedMeasurerInfoRequest request);

    @POST(PATH + "PlugGetDeviceSharePermission" + QUERY)
    Observable<PlugGetDeviceSharePermissionResponse> plugGetDeviceSharePermission(@Body PlugGetDeviceSharePermissionRequest request);

    @POST(PATH + "PlugSetDeviceSharePermission" + QUERY)
    Observable<PlugSetDeviceSharePermissionResponse> plugSetDeviceSharePermission(@Body PlugSetDeviceSharePermissionRequest request);
}
