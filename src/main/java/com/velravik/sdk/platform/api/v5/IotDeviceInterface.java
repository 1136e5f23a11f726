/*
 * Declares ten Retrofit POST calls under v5/iotdevice/ for reported data, command execution,
 * infrared hub sub-devices, visit points and position snapshots. Each URL is a compile-time
 * constant of PATH, the command and QUERY. The client id slot and the empty access_token= are left
 * unfilled in this file. The calls are independent. Each returns an RxJava 1 Observable whose
 * request runs on every subscription, so resubscribing to iotRunCmd or to an add or delete call
 * sends it again.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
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

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Iot device endpoints of the platform API, version 5, on the API host: reported data, commands, infrared
 * sub-devices and preset points. POST of the request bean to PATH + command + QUERY, filled in by
 * V5ApiHttpInterceptor.
 */
@Host("video-cms.ictun.com")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface IotDeviceInterface {

    /**
     * Must stay a constant with no leading slash. Annotation values need constant expressions, and
     * a leading slash would make Retrofit resolve from the host root.
     */
    String PATH = "v5/iotdevice/";
    String QUERY = "?client_id=%1s&access_token=";

    @POST(PATH + "GetDeviceReportData" + QUERY)
    Observable<GetDeviceReportDataResponse> getDeviceReportData(@Body GetDeviceReportDataRequest request);

    /**
     * Each subscription posts IotRunCmd once more, so retry operators applied to this Observable
     * repeat the command.
     */
    @POST(PATH + "IotRunCmd" + QUERY)
    Observable<IotRunCmdResponse> iotRunCmd(@Body IotRunCmdRequest request);

    @POST(PATH + "GetDeviceCmd" + QUERY)
    Observable<GetDeviceCmdResponse> getDeviceCmd(@Body GetDeviceCmdRequest request);

    /**
     * The four InfraredHub commands list, edit, add and delete sub-devices. The method names
     * reorder or change the words, for example listInfraredSubDevices and editInfraredDevice, so
     * search by the command string.
     */
    @POST(PATH + "InfraredHubListDevices" + QUERY)
    Observable<InfraredHubListDevicesResponse> listInfraredSubDevices(@Body InfraredHubListDevicesRequest request);

    @POST(PATH + "InfraredHubEditDevice" + QUERY)
    Observable<InfraredHubEditDeviceResponse> editInfraredDevice(@Body InfraredHubEditDeviceRequest request);

    @POST(PATH + "InfraredHubAddDevice" + QUERY)
    Observable<InfraredHubAddDeviceResponse> addInfraredSubDevice(@Body InfraredHubAddDeviceRequest request);

    @POST(PATH + "InfraredHubDelDevice" + QUERY)
    Observable<InfraredHubDelDeviceResponse> deleteInfraredDevice(@Body InfraredHubDelDeviceRequest request);

    /**
     * Get and Set of visit points use their own beans. uploadDevicePositionSnap below is a
     * separate command with no shared state.
     */
    @POST(PATH + "GetDeviceVisitPoint" + QUERY)
    Observable<GetDeviceVisitPointResponse> getDeviceVisitPoint(@Body GetDeviceVisitPointRequest request);

    @POST(PATH + "SetDeviceVisitPoint" + QUERY)
    Observable<SetDeviceVisitPointResponse> setDeviceVisitPoint(@Body SetDeviceVisitPointRequest request);

    @POST(PATH + "UploadDevicePositionSnap" + QUERY)
    Observable<UploadDevicePositionSnapResponse> uploadDevicePositionSnap(@Body UploadDevicePositionSnapRequest request);
}
