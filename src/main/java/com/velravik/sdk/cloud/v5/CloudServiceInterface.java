/*
 * Declares for Retrofit the cloud endpoints of the v5 API, one Java method per command, each
 * returning an RxJava 1 Observable of its response bean. Retrofit builds the implementation from
 * the annotations: the @POST string gives the path and query, and @Body hands the request object
 * to the converter. Most request and response pairs come from the platform cloud packages, three
 * pairs sit in this package, and one pair comes from the device packages. Several Java method
 * names differ from the command in their path, so match server commands by the path literal, not
 * by the method name.
 */
package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.cloud.BindServiceToDeviceRequest;
import com.velravik.sdk.platform.request.cloud.CheckDeviceStreamTypeRequest;
import com.velravik.sdk.platform.request.cloud.CheckMsgIsLinkRecordRequest;
import com.velravik.sdk.platform.request.cloud.DeviceGetCloudStateRequest;
import com.velravik.sdk.platform.request.cloud.GetCloudSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetCloudSpeedRequest;
import com.velravik.sdk.platform.request.cloud.GetDanaServicesListRequest;
import com.velravik.sdk.platform.request.cloud.GetDeviceServersRequest;
import com.velravik.sdk.platform.request.cloud.GetDownLoadObjectInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.GetMsgSecurityTokensRequest;
import com.velravik.sdk.platform.request.cloud.GetObjectsListRequest;
import com.velravik.sdk.platform.request.cloud.GetPayWebServersRequest;
import com.velravik.sdk.platform.request.cloud.GetRecordPeriodRequest;
import com.velravik.sdk.platform.request.cloud.GetStatisticalCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUploadObjectInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetUserCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserDeviceCloudTokenRequest;
import com.velravik.sdk.platform.request.cloud.GetUserOrderCloudListRequest;
import com.velravik.sdk.platform.request.cloud.GetUserServicePricesInfoRequest;
import com.velravik.sdk.platform.request.cloud.GetWebPlayUrlRequest;
import com.velravik.sdk.platform.request.cloud.IsCloudServicePausedRequest;
import com.velravik.sdk.platform.request.cloud.ObjectAddRequest;
import com.velravik.sdk.platform.request.cloud.ObjectDelRequest;
import com.velravik.sdk.platform.request.cloud.ObjectModifyRequest;
import com.velravik.sdk.platform.request.cloud.RemoveCloudVideoRequest;
import com.velravik.sdk.platform.request.cloud.ResumeCloudServiceRequest;
import com.velravik.sdk.platform.request.cloud.SetFreeServiceRequest;
import com.velravik.sdk.platform.request.cloud.StopCloudServiceRequest;
import com.velravik.sdk.platform.request.cloud.SwapUserServicesPriceRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceGetRecordInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserDeviceRecordListRequest;
import com.velravik.sdk.platform.request.cloud.UserGetUpdateCloudInfoRequest;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudAddRequest;
import com.velravik.sdk.platform.request.cloud.UserOrderCloudCheckRequest;
import com.velravik.sdk.platform.request.device.GetAssuranceServiceRequest;
import com.velravik.sdk.platform.response.cloud.BindServiceToDeviceResponse;
import com.velravik.sdk.platform.response.cloud.CheckDeviceStreamTypeResponse;
import com.velravik.sdk.platform.response.cloud.CheckMsgIsLinkRecordResponse;
import com.velravik.sdk.platform.response.cloud.DeviceGetCloudStateResponse;
import com.velravik.sdk.platform.response.cloud.GetCloudSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetCloudSpeedResponse;
import com.velravik.sdk.platform.response.cloud.GetDanaServicesListResponse;
import com.velravik.sdk.platform.response.cloud.GetDeviceServersResponse;
import com.velravik.sdk.platform.response.cloud.GetDownLoadObjectInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.GetMsgSecurityTokensResponse;
import com.velravik.sdk.platform.response.cloud.GetObjectsListResponse;
import com.velravik.sdk.platform.response.cloud.GetPayWebServersResponse;
import com.velravik.sdk.platform.response.cloud.GetRecordPeriodResponse;
import com.velravik.sdk.platform.response.cloud.GetStatisticalCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUpLoadObjectInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetUserCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserDeviceCloudTokenResponse;
import com.velravik.sdk.platform.response.cloud.GetUserOrderCloudListResponse;
import com.velravik.sdk.platform.response.cloud.GetUserServicePricesInfoResponse;
import com.velravik.sdk.platform.response.cloud.GetWebPlayUrlResponse;
import com.velravik.sdk.platform.response.cloud.IsCloudServicePausedResponse;
import com.velravik.sdk.platform.response.cloud.ObjectAddResponse;
import com.velravik.sdk.platform.response.cloud.ObjectDelResponse;
import com.velravik.sdk.platform.response.cloud.ObjectModifyResponse;
import com.velravik.sdk.platform.response.cloud.RemoveCloudVideoResponse;
import com.velravik.sdk.platform.response.cloud.ResumeCloudServiceResponse;
import com.velravik.sdk.platform.response.cloud.SetFreeServiceResponse;
import com.velravik.sdk.platform.response.cloud.StopCloudServiceResponse;
import com.velravik.sdk.platform.response.cloud.SwapUserServicesPriceResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceGetRecordInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserDeviceRecordListResponse;
import com.velravik.sdk.platform.response.cloud.UserGetUpdateCloudInfoResponse;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudAddResponse;
import com.velravik.sdk.platform.response.cloud.UserOrderCloudCheckResponse;
import com.velravik.sdk.platform.response.device.GetAssuranceServiceResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Cloud endpoints of the platform API, version 5, on the API host. Every method POSTs its request
 * bean as JSON to PATH + the command name the bean carries + QUERY, and reads the Gson response.
 * V5ApiHttpInterceptor puts the client id in place of %1s and appends the user token.
 */
@Host("video-cms.ictun.com")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface CloudServiceInterface {

    /**
     * Relative, with no leading slash, so Retrofit resolves it under the base URL's path instead
     * of from the host root; editing it moves every endpoint below at once.
     */
    String PATH = "v5/cloud/";
    /**
     * Annotation values must be compile-time constants, so nothing per call can go in this string:
     * %1s and the empty access_token stay as literal text in the built URL until the request is
     * rewritten, and any edit here changes the query of every method below.
     */
    String QUERY = "?client_id=%1s&access_token=";

    /**
     * Like every method here, the Observable is cold: the POST goes out on subscription, and a
     * second subscription sends the request a second time.
     */
    @POST(PATH + "GetStatisticalCloudInfo" + QUERY)
    Observable<GetStatisticalCloudInfoResponse> getStatisticalCloudInfo(
            @Body GetStatisticalCloudInfoRequest request);

    /**
     * Transport and HTTP errors arrive through onError, while a reply carrying a non-zero code
     * still arrives through onNext; result classes such as AutoPaySupportResult test getCode()
     * themselves.
     */
    @POST(PATH + "GetUserOrderCloudList" + QUERY)
    Observable<GetUserOrderCloudListResponse> getUserOrderCloudList(
            @Body GetUserOrderCloudListRequest request);

    /**
     * The bean classes are named GetUserServicePricesInfo, which differs from the command
     * GetUserServicesPriceInfo in this path, so search by the path when matching the command.
     */
    @POST(PATH + "GetUserServicesPriceInfo" + QUERY)
    Observable<GetUserServicePricesInfoResponse> getUserServicesPriceInfo(
            @Body GetUserServicePricesInfoRequest request);

    /**
     * Its request and response beans share the command's spelling, unlike the price query just
     * above.
     */
    @POST(PATH + "SwapUserServicesPrice" + QUERY)
    Observable<SwapUserServicesPriceResponse> swapUserServicesPrice(
            @Body SwapUserServicesPriceRequest request);

    /**
     * The Java name getDanaServiceList drops the plural that the command GetDanaServicesList in
     * the path carries.
     */
    @POST(PATH + "GetDanaServicesList" + QUERY)
    Observable<GetDanaServicesListResponse> getDanaServiceList(
            @Body GetDanaServicesListRequest request);

    @POST(PATH + "BindServiceToDevice" + QUERY)
    Observable<BindServiceToDeviceResponse> bindServiceToDevice(
            @Body BindServiceToDeviceRequest request);

    @POST(PATH + "UserOrderCloudAdd" + QUERY)
    Observable<UserOrderCloudAddResponse> userOrderCloudAdd(@Body UserOrderCloudAddRequest request);

    @POST(PATH + "UserGetUpdateCloudInfo" + QUERY)
    Observable<UserGetUpdateCloudInfoResponse> userGetUpdateCloudInfo(
            @Body UserGetUpdateCloudInfoRequest request);

    @POST(PATH + "UserOrderCloudCheck" + QUERY)
    Observable<UserOrderCloudCheckResponse> userOrderCloudCheck(
            @Body UserOrderCloudCheckRequest request);

    /**
     * GetFreeService and SetFreeService are separate commands from GetFreeServiceState further
     * down, and each has its own request and response classes.
     */
    @POST(PATH + "GetFreeService" + QUERY)
    Observable<GetFreeServiceResponse> getFreeService(@Body GetFreeServiceRequest request);

    @POST(PATH + "SetFreeService" + QUERY)
    Observable<SetFreeServiceResponse> setFreeService(@Body SetFreeServiceRequest request);

    /**
     * GetObjectsList, ObjectAdd, ObjectModify and ObjectDel each take their own request bean and
     * return their own response type; nothing in this interface ties one call to another.
     */
    @POST(PATH + "GetObjectsList" + QUERY)
    Observable<GetObjectsListResponse> getObjectsList(@Body GetObjectsListRequest request);

    @POST(PATH + "ObjectAdd" + QUERY)
    Observable<ObjectAddResponse> objectAdd(@Body ObjectAddRequest request);

    @POST(PATH + "ObjectModify" + QUERY)
    Observable<ObjectModifyResponse> objectModify(@Body ObjectModifyRequest request);

    @POST(PATH + "ObjectDel" + QUERY)
    Observable<ObjectDelResponse> objectDel(@Body ObjectDelRequest request);

    /**
     * Named getCloudRecordList here, but it posts the UserDeviceRecordList command.
     */
    @POST(PATH + "UserDeviceRecordList" + QUERY)
    Observable<UserDeviceRecordListResponse> getCloudRecordList(
            @Body UserDeviceRecordListRequest request);

    /**
     * getCloudState posts the DeviceGetCloudState command.
     */
    @POST(PATH + "DeviceGetCloudState" + QUERY)
    Observable<DeviceGetCloudStateResponse> getCloudState(@Body DeviceGetCloudStateRequest request);

    @POST(PATH + "GetDeviceServers" + QUERY)
    Observable<GetDeviceServersResponse> getDeviceServers(@Body GetDeviceServersRequest request);

    /**
     * getCloudRecordPlayInfo posts the UserDeviceGetRecordInfo command.
     */
    @POST(PATH + "UserDeviceGetRecordInfo" + QUERY)
    Observable<UserDeviceGetRecordInfoResponse> getCloudRecordPlayInfo(
            @Body UserDeviceGetRecordInfoRequest request);

    /**
     * GetUserCloudToken and the GetUserDeviceCloudToken call below are distinct commands with
     * distinct request and response beans, so each must be called with its own request class.
     */
    @POST(PATH + "GetUserCloudToken" + QUERY)
    Observable<GetUserCloudTokenResponse> getUserCloudToken(@Body GetUserCloudTokenRequest request);

    @POST(PATH + "GetUserDeviceCloudToken" + QUERY)
    Observable<GetUserDeviceCloudTokenResponse> getUserDeviceCloudToken(
            @Body GetUserDeviceCloudTokenRequest request);

    @POST(PATH + "GetPayWebServers" + QUERY)
    Observable<GetPayWebServersResponse> getPayWebServers(@Body GetPayWebServersRequest request);

    @POST(PATH + "IsCloudServicePaused" + QUERY)
    Observable<IsCloudServicePausedResponse> isCloudServicePaused(
            @Body IsCloudServicePausedRequest request);

    @POST(PATH + "GetDownLoadObjectInfo" + QUERY)
    Observable<GetDownLoadObjectInfoResponse> getDownLoadObjectInfo(
            @Body GetDownLoadObjectInfoRequest request);

    /**
     * The response class is spelled GetUpLoadObjectInfoResponse while the request class is
     * GetUploadObjectInfoRequest, which matters when searching or importing by name.
     */
    @POST(PATH + "GetUploadObjectInfo" + QUERY)
    Observable<GetUpLoadObjectInfoResponse> getUploadObjectInfo(
            @Body GetUploadObjectInfoRequest request);

    @POST(PATH + "GetUserCloudInfo" + QUERY)
    Observable<GetUserCloudInfoResponse> getUserCloudInfo(@Body GetUserCloudInfoRequest request);

    @POST(PATH + "CheckMsgIsLinkRecord" + QUERY)
    Observable<CheckMsgIsLinkRecordResponse> checkMsgIsLinkRecord(
            @Body CheckMsgIsLinkRecordRequest request);

    @POST(PATH + "CheckDeviceStreamType" + QUERY)
    Observable<CheckDeviceStreamTypeResponse> checkDeviceStreamType(
            @Body CheckDeviceStreamTypeRequest request);

    @POST(PATH + "GetWebPlayUrl" + QUERY)
    Observable<GetWebPlayUrlResponse> getWebPlayUrl(@Body GetWebPlayUrlRequest request);

    /**
     * StopCloudService and ResumeCloudService are separate POSTs with their own beans; the paused
     * state is queried through IsCloudServicePaused, declared above.
     */
    @POST(PATH + "StopCloudService" + QUERY)
    Observable<StopCloudServiceResponse> stopCloudService(@Body StopCloudServiceRequest request);

    @POST(PATH + "ResumeCloudService" + QUERY)
    Observable<ResumeCloudServiceResponse> resumeCloudService(
            @Body ResumeCloudServiceRequest request);

    @POST(PATH + "RemoveCloudVideo" + QUERY)
    Observable<RemoveCloudVideoResponse> removeCloudVideo(@Body RemoveCloudVideoRequest request);

    /**
     * GetCloudSecurityTokens and GetMsgSecurityTokens further down are distinct commands with
     * distinct response beans.
     */
    @POST(PATH + "GetCloudSecurityTokens" + QUERY)
    Observable<GetCloudSecurityTokensResponse> getCloudSecurityTokens(
            @Body GetCloudSecurityTokensRequest request);

    /**
     * getCloudSpeed posts the GetFFVideo command, while its beans are named GetCloudSpeedRequest
     * and GetCloudSpeedResponse.
     */
    @POST(PATH + "GetFFVideo" + QUERY)
    Observable<GetCloudSpeedResponse> getCloudSpeed(@Body GetCloudSpeedRequest request);

    @POST(PATH + "GetMsgSecurityTokens" + QUERY)
    Observable<GetMsgSecurityTokensResponse> getMsgSecurityTokens(
            @Body GetMsgSecurityTokensRequest request);

    /**
     * getCloudRecordExistedState posts the GetRecordPeriod command.
     */
    @POST(PATH + "GetRecordPeriod" + QUERY)
    Observable<GetRecordPeriodResponse> getCloudRecordExistedState(
            @Body GetRecordPeriodRequest request);

    /**
     * The beans come from this package: the request carries only device_id, and the response body
     * gives state, expire_time and trial_days.
     */
    @POST(PATH + "GetFreeServiceState" + QUERY)
    Observable<GetFreeServiceStateResponse> getFreeServiceState(
            @Body GetFreeServiceStateRequest request);

    /**
     * AutoPaySupportRequest sends an empty body object and names CheckAutoPaySupport, the same
     * command as this path; AutoPaySupportResult reduces the reply to true only for code 0 with
     * support 1.
     */
    @POST(PATH + "CheckAutoPaySupport" + QUERY)
    Observable<AutoPaySupportResponse> checkSupportAutoPay(@Body AutoPaySupportRequest request);

    /**
     * The request carries device_id and language; GetActivityServiceListResult maps each entry of
     * the reply's body array to an ActivityService holding activityId and imageUrl.
     */
    @POST(PATH + "GetActivityServiceList" + QUERY)
    Observable<GetActivityServiceListResponse> getActivityServiceList(
            @Body GetActivityServiceListRequest request);

    /**
     * The only pair here taken from the device request and response packages, though it is posted
     * under the v5/cloud/ path like the rest.
     */
    @POST(PATH + "GetAssuranceService" + QUERY)
    Observable<GetAssuranceServiceResponse> getAssuranceService(
            @Body GetAssuranceServiceRequest request);
}
