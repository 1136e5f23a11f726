/*
 * Declares nineteen Retrofit POST calls under v5/message/. They cover system messages, device
 * messages and their summaries, read marks and status, push status, VoIP state, doorbell reports
 * and clip timelines. Every URL is the constant PATH + command + QUERY, with the client id slot
 * and an empty access_token= left unfilled here. Each method returns an RxJava 1 Observable that
 * sends its request on subscription and emits one response bean. The calls share no state, so any
 * order between them, such as listing before deleting, is up to the caller.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.base.BaseResponse;
import com.velravik.sdk.platform.request.cloud.UserDeviceClipsListRequest;
import com.velravik.sdk.platform.request.v5.message.DelDevMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteDeviceMsgRequest;
import com.velravik.sdk.platform.request.v5.message.DeleteSystemMsgRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgAbstractRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgByMsgIdRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgListRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetDevMsgTimeListRequest;
import com.velravik.sdk.platform.request.v5.message.GetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgAbstractRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetSysMsgListRequestV5;
import com.velravik.sdk.platform.request.v5.message.GetVoipStateRequest;
import com.velravik.sdk.platform.request.v5.message.ReportDoorBellStateRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.v5.message.SetDevMsgStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetMsgPushStatusRequest;
import com.velravik.sdk.platform.request.v5.message.SetSysMsgReadRequestV5;
import com.velravik.sdk.platform.request.v5.message.SetVoipStateRequest;
import com.velravik.sdk.platform.response.cloud.UserDeviceClipsResponse;
import com.velravik.sdk.platform.response.v5.message.DelDevMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteDeviceMsgResponse;
import com.velravik.sdk.platform.response.v5.message.DeleteSystemMsgResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgAbstractResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgByMsgIdResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgListResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetDevMsgTimeListResponse;
import com.velravik.sdk.platform.response.v5.message.GetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgAbstractResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetSysMsgListResponseV5;
import com.velravik.sdk.platform.response.v5.message.GetVoipStateResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.v5.message.SetDevMsgStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetMsgPushStatusResponse;
import com.velravik.sdk.platform.response.v5.message.SetSysMsgReadResponseV5;
import com.velravik.sdk.platform.response.v5.message.SetVoipStateResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * v5 message API (alarm, system and call messages) on the platform's API host. Each call POSTs
 * its request (cmd, request_id, body...) as JSON to /v5/message/&lt;cmd&gt;; the V5 client fills in
 * the client id and appends the user's token to the query.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface MessageInterface {

    /**
     * Interface fields are static final, so PATH plus a literal is a constant expression, as
     * annotation values require. Without a leading slash, Retrofit appends it to the base URL's
     * path.
     */
    String PATH = "v5/message/";
    /**
     * %1s is a Formatter string conversion of minimum width 1 that stands for the client id. The
     * token value after access_token= is empty.
     */
    String QUERY = "?client_id=%1s&access_token=";

    /**
     * The four system message calls carry V5 in their method and bean names, unlike the device
     * message calls that follow.
     */
    @POST(PATH + "GetSysMsgList" + QUERY)
    Observable<GetSysMsgListResponseV5> getSysMsgListV5(@Body GetSysMsgListRequestV5 request);

    @POST(PATH + "GetSysMsgAbstract" + QUERY)
    Observable<GetSysMsgAbstractResponseV5> getSysMsgAbstractV5(@Body GetSysMsgAbstractRequestV5 request);

    @POST(PATH + "SetSysMsgRead" + QUERY)
    Observable<SetSysMsgReadResponseV5> setSysMsgReadV5(@Body SetSysMsgReadRequestV5 request);

    @POST(PATH + "DeleteSystemMsg" + QUERY)
    Observable<DeleteSystemMsgResponseV5> deleteSysMsgV5(@Body DeleteSystemMsgRequestV5 request);

    @POST(PATH + "GetDevMsgAbstract" + QUERY)
    Observable<GetDevMsgAbstractResponse> getDevMsgAbstract(@Body GetDevMsgAbstractRequest request);

    @POST(PATH + "GetDevMsgList" + QUERY)
    Observable<GetDevMsgListResponse> getDevMsgList(@Body GetDevMsgListRequest request);

    /**
     * DelDevMsg here and DeleteDeviceMsg further down are two distinct commands with distinct
     * beans.
     */
    @POST(PATH + "DelDevMsg" + QUERY)
    Observable<DelDevMsgResponse> delDevMsg(@Body DelDevMsgRequest request);

    @POST(PATH + "SetDevMsgReadTime" + QUERY)
    Observable<SetDevMsgReadTimeResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);

    @POST(PATH + "GetMsgPushStatus" + QUERY)
    Observable<GetMsgPushStatusResponse> getMsgPushStatus(@Body GetMsgPushStatusRequest request);

    @POST(PATH + "SetMsgPushStatus" + QUERY)
    Observable<SetMsgPushStatusResponse> setMsgPushStatus(@Body SetMsgPushStatusRequest request);

    /**
     * Declares plain BaseResponse as its result, so the caller gets only the fields BaseResponse
     * itself has. No doorbell-specific response type is parsed.
     */
    @POST(PATH + "ReportDoorBellState" + QUERY)
    Observable<BaseResponse> reportDoorBellState(@Body ReportDoorBellStateRequest request);

    @POST(PATH + "SetDevMsgStatus" + QUERY)
    Observable<SetDevMsgStatusResponse> setDevMsgStatus(@Body SetDevMsgStatusRequest request);

    @POST(PATH + "GetDevMsgStatus" + QUERY)
    Observable<GetDevMsgStatusResponse> getDevMsgStatus(@Body GetDevMsgStatusRequest request);

    @POST(PATH + "GetDevMsgTimeList" + QUERY)
    Observable<GetDevMsgTimeListResponse> getDevMsgTimeList(@Body GetDevMsgTimeListRequest request);

    /**
     * Posts GetDevMsgTimelineInfo but reuses the cloud package's UserDeviceClipsListRequest and
     * UserDeviceClipsResponse. Changes to those beans therefore affect this call too.
     */
    @POST(PATH + "GetDevMsgTimelineInfo" + QUERY)
    Observable<UserDeviceClipsResponse> getClipsList(@Body UserDeviceClipsListRequest request);

    @POST(PATH + "GetVoipState" + QUERY)
    Observable<GetVoipStateResponse> getVoipState(@Body GetVoipStateRequest request);

    @POST(PATH + "SetVoipState" + QUERY)
    Observable<SetVoipStateResponse> setVoipState(@Body SetVoipStateRequest request);

    @POST(PATH + "DeleteDeviceMsg" + QUERY)
    Observable<DeleteDeviceMsgResponse> deleteDeviceMsg(@Body DeleteDeviceMsgRequest request);

    /**
     * The method name starts with a capital letter and matches the command exactly. Callers use it
     * as written.
     */
    @POST(PATH + "GetDevMsgByMsgId" + QUERY)
    Observable<GetDevMsgByMsgIdResponse> GetDevMsgByMsgId(@Body GetDevMsgByMsgIdRequest request);
}
