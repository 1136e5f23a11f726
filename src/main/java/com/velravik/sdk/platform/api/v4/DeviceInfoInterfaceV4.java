package com.velravik.sdk.platform.api.v4;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.deviceinfo.v4.DeviceBaseInfoRequestV4;
import com.velravik.sdk.platform.response.deviceinfo.v4.DeviceBaseInfoResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Device information endpoints of the platform API, version 4, on the API host. POST of the request
 * bean to PATH + command; V4ApiHttpInterceptor adds the Dana-Time, Auth and Signature headers.
 */
@Host("video-cms.ictun.com")
@ApiVersion(ApiVersion.Version.CMS_V4)
public interface DeviceInfoInterfaceV4 {

    String PATH = "v4/deviceinfo/";

    @POST(PATH + "GetDeviceBaseInfo")
    Observable<DeviceBaseInfoResponseV4> getDeviceBaseInfo(@Body DeviceBaseInfoRequestV4 request);
}
