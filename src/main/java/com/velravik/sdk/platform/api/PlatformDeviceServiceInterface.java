/*
 * Declares a Retrofit service of seven POST calls. Retrofit builds the implementation at runtime
 * from the annotations, so no class here implements it. Each method takes one request bean as the
 * body. Each returns an RxJava 1 Observable that performs the HTTP call when it is subscribed and
 * emits the typed response bean.
 */
package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.device.UserDeviceEditRequest;
import com.velravik.sdk.platform.request.device.UserDeviceShareRequest;
import com.velravik.sdk.platform.request.device.UserDevicesShareListRequest;
import com.velravik.sdk.platform.request.device.UserGetLikeRequest;
import com.velravik.sdk.platform.request.device.UserSetLikeRequest;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.device.UserDeviceEditResponse;
import com.velravik.sdk.platform.response.device.UserDeviceShareResponse;
import com.velravik.sdk.platform.response.device.UserDevicesShareListResponse;
import com.velravik.sdk.platform.response.device.UserGetLikeResponse;
import com.velravik.sdk.platform.response.device.UserSetLikeResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Device endpoints of the platform API, version 3, on the API host: delete, rename, favourites and
 * sharing. Every method POSTs its request bean as JSON to PATH + the command name it carries;
 * V3ApiHttpInterceptor adds the user token as the Auth header.
 */
@Host("video-cms.ictun.com")
@ApiVersion(ApiVersion.Version.CMS_V3)
public interface PlatformDeviceServiceInterface {

    /**
     * Interface fields are implicitly static final, so PATH plus a literal is a compile-time
     * constant, which annotation values require. With no leading slash, the path resolves under
     * the base URL's path rather than at the host root.
     */
    String PATH = "v3/device/";

    @POST(PATH + "UserDeviceDel")
    Observable<UserDeviceDelResponse> deleteDevice(@Body UserDeviceDelRequest request);

    @POST(PATH + "UserDeviceEdit")
    Observable<UserDeviceEditResponse> setDeviceAlias(@Body UserDeviceEditRequest request);

    @POST(PATH + "UserSetLike")
    Observable<UserSetLikeResponse> setDeviceCollection(@Body UserSetLikeRequest request);

    @POST(PATH + "UserGetLike")
    Observable<UserGetLikeResponse> getDeviceCollectionList(@Body UserGetLikeRequest request);

    @POST(PATH + "UserDeviceShare")
    Observable<UserDeviceShareResponse> shareDevice(@Body UserDeviceShareRequest request);

    @POST(PATH + "UserDevicesShareList")
    Observable<UserDevicesShareListResponse> getDeviceShareToUserList(@Body UserDevicesShareListRequest request);

    /**
     * Sends UserDeleteSharedDev. The v5 DeviceInfoInterface reuses the same request and response
     * beans under the command UserDeviceShareDel.
     */
    @POST(PATH + "UserDeleteSharedDev")
    Observable<UserDeleteSharedDevResponse> deleteOtherSharedDevice(@Body UserDeleteSharedDevRequest request);
}
