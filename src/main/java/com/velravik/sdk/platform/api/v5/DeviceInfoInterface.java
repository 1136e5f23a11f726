/*
 * Declares ten Retrofit POST calls for v5 device information and management. Each URL is PATH, the
 * command and QUERY joined as one constant. Because QUERY ends in an empty access_token=, the
 * request carries no token as this interface builds it. The methods share no state. Each returns
 * an RxJava 1 Observable whose HTTP call runs once per subscription, so subscribing twice to a
 * delete or clear call sends that command twice.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.device.ClearDeviceDataRequest;
import com.velravik.sdk.platform.request.device.UserDeleteSharedDevRequest;
import com.velravik.sdk.platform.request.device.UserDeviceDelRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.DeviceCheckIsAddRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetDevClassPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetProductConfigRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.GetSharedPermissionRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.ReportDeviceWatchInfoRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.SetSleepStatusRequest;
import com.velravik.sdk.platform.request.v5.deviceinfo.UserDeviceDetailInfoRequest;
import com.velravik.sdk.platform.response.device.ClearDeviceDataResponse;
import com.velravik.sdk.platform.response.device.UserDeleteSharedDevResponse;
import com.velravik.sdk.platform.response.device.UserDeviceDelResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.DeviceCheckIsAddResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetDevClassPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetProductConfigResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.GetSharedPermissionResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.ReportDeviceWatchInfoResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.SetSleepStatusResponse;
import com.velravik.sdk.platform.response.v5.deviceinfo.UserDeviceDetailInfoResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Device information endpoints of the platform API, version 5, on the API host: detail, removal,
 * online and sleep state, share permissions, product config and data clearing. POST of the request bean
 * to PATH + command + QUERY, filled in by V5ApiHttpInterceptor.
 */
@Host("video-cms.ictun.com")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface DeviceInfoInterface {

    /**
     * No leading slash, so Retrofit resolves it against the base URL's path. A leading slash would
     * drop any path prefix the base URL has.
     */
    String PATH = "v5/deviceinfo/";
    String QUERY = "?client_id=%1s&access_token=";

    @POST(PATH + "UserDeviceDetailInfo" + QUERY)
    Observable<UserDeviceDetailInfoResponse> getDeviceDetailInfo(@Body UserDeviceDetailInfoRequest request);

    /**
     * Reuses the request and response beans of deleteDevice in the v3
     * PlatformDeviceServiceInterface, only under the v5 path and query.
     */
    @POST(PATH + "UserDeviceDel" + QUERY)
    Observable<UserDeviceDelResponse> delDevice(@Body UserDeviceDelRequest request);

    /**
     * Sends UserDeviceShareDel with the same beans that the v3 interface sends as
     * UserDeleteSharedDev. The command string, not the bean, selects the endpoint.
     */
    @POST(PATH + "UserDeviceShareDel" + QUERY)
    Observable<UserDeleteSharedDevResponse> delSharedDevice(@Body UserDeleteSharedDevRequest request);

    @POST(PATH + "DeviceCheckIsAdd" + QUERY)
    Observable<DeviceCheckIsAddResponse> checkIsAddOnline(@Body DeviceCheckIsAddRequest request);

    @POST(PATH + "GetSharedPermission" + QUERY)
    Observable<GetSharedPermissionResponse> getSharedPermission(@Body GetSharedPermissionRequest request);

    @POST(PATH + "ReportDeviceWatchInfo" + QUERY)
    Observable<ReportDeviceWatchInfoResponse> reportDeviceWatchInfo(@Body ReportDeviceWatchInfoRequest request);

    @POST(PATH + "GetDevClassPermission" + QUERY)
    Observable<GetDevClassPermissionResponse> getDevClassPermission(@Body GetDevClassPermissionRequest request);

    @POST(PATH + "SetSleepStatus" + QUERY)
    Observable<SetSleepStatusResponse> setSleepStatus(@Body SetSleepStatusRequest request);

    @POST(PATH + "GetProductConfig" + QUERY)
    Observable<GetProductConfigResponse> getProductConfig(@Body GetProductConfigRequest request);

    /**
     * Takes ClearDeviceDataRequest from the shared device request package rather than the v5
     * deviceinfo one, as the two delete calls above also do.
     */
    @POST(PATH + "ClearDeviceData" + QUERY)
    Observable<ClearDeviceDataResponse> clearDeviceData(@Body ClearDeviceDataRequest request);
}
