/*
 * Declares eleven Retrofit POST calls for face users, their images, the face function status and
 * device message indexes. Each call's URL is PATH, an HQfrs command and QUERY joined at compile
 * time. The Java method name therefore never reaches the server and can differ from the command,
 * as HQfrsUploadFaceImg does by posting HQfrsImportFaceImage. Each method returns an RxJava 1
 * Observable that sends its request when subscribed. Nothing is shared between calls.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.message.AddUserFaceRequestV5;
import com.velravik.sdk.platform.request.v5.message.DeleteUserFaceImageRequestV5;
import com.velravik.sdk.platform.request.v5.message.DeleteUserFaceInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbxIdsRequest;
import com.velravik.sdk.platform.request.v5.message.GetUserFaceFuncStatusRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetUserFaceListRequestV5;
import com.velravik.sdk.platform.request.v5.message.QueryDevMsgIdsInfosRequest;
import com.velravik.sdk.platform.request.v5.message.QueryUserFaceInfosRequestV5;
import com.velravik.sdk.platform.request.v5.message.UpdateUserFaceFuncStatusRequestV5;
import com.velravik.sdk.platform.request.v5.message.UpdateUserFaceInfoRequestV5;
import com.velravik.sdk.platform.request.v5.message.UploadUserFaceImgRequest;
import com.velravik.sdk.platform.response.v5.message.AddUserFaceResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserImageResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteFaceUserResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbxIdsResponse;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceFuncStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetUserFaceListResponse;
import com.velravik.sdk.platform.response.v5.message.QueryDevMsgIdsInfosResponse;
import com.velravik.sdk.platform.response.v5.message.QueryUserFaceInfosResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateUserFaceFuncStatusResponse;
import com.velravik.sdk.platform.response.v5.message.UpdateUserFaceInfoResponse;
import com.velravik.sdk.platform.response.v5.message.UploadUserFaceImgResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * v5 face recognition API (face users, their images, the per-device switch) on the platform's
 * API host. Each call POSTs its request as JSON to /v5/face/&lt;cmd&gt;; the V5 client fills in the
 * client id and appends the user's token to the query.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface FaceServiceInterface {

    /**
     * Interface constants are implicitly static final, which keeps PATH plus a literal a constant
     * expression, as annotation values require. With no leading slash, it resolves under the base
     * URL's path.
     */
    String PATH = "v5/face/";
    /**
     * %1s is a Formatter string conversion with minimum width 1, a slot for the client id. The
     * value after access_token= is left empty.
     */
    String QUERY = "?client_id=%1s&access_token=";

    @POST(PATH + "HQfrsListFaceUsers" + QUERY)
    Observable<GetUserFaceListResponse> getHQfrsListV5(@Body GetUserFaceListRequestV5 request);

    @POST(PATH + "HQfrsAddFaceUser" + QUERY)
    Observable<AddUserFaceResponse> HQfrsAddFaceUserV5(@Body AddUserFaceRequestV5 request);

    @POST(PATH + "HQfrsFaceUserInfo" + QUERY)
    Observable<QueryUserFaceInfosResponse> HQfrsFaceUserInfo(@Body QueryUserFaceInfosRequestV5 request);

    @POST(PATH + "HQfrsUpdateFaceUser" + QUERY)
    Observable<UpdateUserFaceInfoResponse> HQfrsUpdateFaceUserV5(@Body UpdateUserFaceInfoRequestV5 request);

    /**
     * Removes a face user as a whole and returns DeleteFaceUserResponse. HQfrsDelUserFacer below
     * removes face images and returns DeleteFaceUserImageResponse. The two command names differ
     * only in word order.
     */
    @POST(PATH + "HQfrsDelFaceUser" + QUERY)
    Observable<DeleteFaceUserResponse> HQfrsDelFaceUser(@Body DeleteUserFaceInfoRequestV5 request);

    @POST(PATH + "HQfrsDelUserFace" + QUERY)
    Observable<DeleteFaceUserImageResponse> HQfrsDelUserFacer(@Body DeleteUserFaceImageRequestV5 request);

    @POST(PATH + "HQfrsUpdateFaceRStatus" + QUERY)
    Observable<UpdateUserFaceFuncStatusResponse> HQfrsUpdateFaceRStatus(@Body UpdateUserFaceFuncStatusRequestV5 request);

    @POST(PATH + "HQfrsGetFaceRStatus" + QUERY)
    Observable<GetUserFaceFuncStatusResponse> HQfrsGetFaceRStatus(@Body GetUserFaceFuncStatusRequestV5 request);

    /**
     * Posts HQfrsImportFaceImage. Its request bean, UploadUserFaceImgRequest, lacks the V5 suffix
     * that most face requests here carry, so a search by V5 names misses it.
     */
    @POST(PATH + "HQfrsImportFaceImage" + QUERY)
    Observable<UploadUserFaceImgResponse> HQfrsUploadFaceImg(@Body UploadUserFaceImgRequest request);

    /**
     * Both index calls use device message beans, GetDevMsgAbxIds and QueryDevMsgIdsInfos. They
     * still post under v5/face/, so they go to this path, not MessageInterface's v5/message/.
     */
    @POST(PATH + "HQfrsGetDevMsgIdxAbs" + QUERY)
    Observable<GetDevMsgAbxIdsResponse> HQfrsGetDevMsgIdxAbs(@Body GetDevMsgAbxIdsRequest request);

    @POST(PATH + "HQfrsQueryDevMsgIdxInfos" + QUERY)
    Observable<QueryDevMsgIdsInfosResponse> HQfrsQueryDevMsgIdxInfos(@Body QueryDevMsgIdsInfosRequest request);
}
