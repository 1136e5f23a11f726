package com.velravik.sdk.platform.api;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.message.v3.SetDevMsgReadTimeRequest;
import com.velravik.sdk.platform.request.message.v4.GetPushMsgListRequest;
import com.velravik.sdk.platform.request.message.v4.SetPushMsgReadRequestV4;
import com.velravik.sdk.platform.response.message.v3.SetDevMsgReadTimeResponse;
import com.velravik.sdk.platform.response.message.v4.GetPushMsgListResponse;
import com.velravik.sdk.platform.response.message.v4.SetPushMsgReadResponseV4;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * v4 alarm message API on the platform's API host. Each call POSTs its request as JSON to
 * /v4/message/&lt;cmd&gt;; the V4 client signs it with the user's id in the Auth header.
 */
@ApiVersion(ApiVersion.Version.CMS_V4)
@Host("video-cms.ictun.com")
public interface MessageServiceInterface {

    String PATH = "v4/message/";

    @POST(PATH + "GetPushMsgList")
    Observable<GetPushMsgListResponse> getPushMsgList(@Body GetPushMsgListRequest request);

    @POST(PATH + "SetPushMsgRead")
    Observable<SetPushMsgReadResponseV4> setPushMsgRead(@Body SetPushMsgReadRequestV4 request);

    @POST(PATH + "SetDevMsgReadTime")
    Observable<SetDevMsgReadTimeResponse> setDevMsgReadTime(@Body SetDevMsgReadTimeRequest request);
}
