/*
 * Declares ten Retrofit POST calls under v5/push/ that read and write push settings, mostly as
 * get/set pairs. They cover the message push switch, per-type push switches, push duration and
 * SafeGuard plans, plus plan deletion and a plan switch. Each URL is the constant PATH + command +
 * QUERY, with the client id slot and the empty access_token= not filled in this file. Every method
 * returns an RxJava 1 Observable whose request is sent on subscription. No state is kept between a
 * get and its matching set.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.push.DelSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.GetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.GetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetMsgPushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetMsgTypePushSwitchRequest;
import com.velravik.sdk.platform.request.v5.push.SetPushDurationRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanRequest;
import com.velravik.sdk.platform.request.v5.push.SetSafeGuardPlanSwitchRequest;
import com.velravik.sdk.platform.response.v5.push.DelSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetMsgTypePushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.GetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.GetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetMsgPushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.SetMsgTypePushSwitchResponse;
import com.velravik.sdk.platform.response.v5.push.SetPushDurationResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanResponse;
import com.velravik.sdk.platform.response.v5.push.SetSafeGuardPlanSwitchResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * v5 push settings API (per-device push switch, per-type switches, push interval and push time
 * plans) on the platform's API host. Each call POSTs its request as JSON to /v5/push/&lt;cmd&gt;; the
 * V5 client fills in the client id and appends the user's token to the query.
 */
@ApiVersion(ApiVersion.Version.CMS_V5)
@Host("video-cms.ictun.com")
public interface PushStatusInterface {

    /**
     * A constant with no leading slash. This keeps PATH plus a literal a valid annotation value,
     * and it resolves under the base URL's path.
     */
    String PATH = "v5/push/";
    String QUERY = "?client_id=%1s&access_token=";

    /**
     * GetMsgPushSwitch and GetMsgTypePushSwitch are separate commands with separate beans. Each
     * has its own Set counterpart, and setting one does not go through the other's call.
     */
    @POST(PATH + "GetMsgPushSwitch" + QUERY)
    Observable<GetMsgPushSwitchResponse> getMsgPushSwitch(@Body GetMsgPushSwitchRequest request);

    @POST(PATH + "SetMsgPushSwitch" + QUERY)
    Observable<SetMsgPushSwitchResponse> setMsgPushSwitch(@Body SetMsgPushSwitchRequest request);

    @POST(PATH + "GetMsgTypePushSwitch" + QUERY)
    Observable<GetMsgTypePushSwitchResponse> getMsgTypePushSwitch(@Body GetMsgTypePushSwitchRequest request);

    @POST(PATH + "SetMsgTypePushSwitch" + QUERY)
    Observable<SetMsgTypePushSwitchResponse> setMsgTypePushSwitch(@Body SetMsgTypePushSwitchRequest request);

    /**
     * Get and set of the push duration mirror each other in their command names. The value and its
     * unit are carried by the beans, not by this interface.
     */
    @POST(PATH + "GetPushDuration" + QUERY)
    Observable<GetPushDurationResponse> getPushDuration(@Body GetPushDurationRequest request);

    @POST(PATH + "SetPushDuration" + QUERY)
    Observable<SetPushDurationResponse> setPushDuration(@Body SetPushDurationRequest request);

    /**
     * The plan calls are split into get, set and delete. Switching a plan has its own command,
     * setSafeGuardPlanSwitch, apart from setSafeGuardPlan.
     */
    @POST(PATH + "GetSafeGuardPlan" + QUERY)
    Observable<GetSafeGuardPlanResponse> getSafeGuardPlan(@Body GetSafeGuardPlanRequest request);

    @POST(PATH + "SetSafeGuardPlan" + QUERY)
    Observable<SetSafeGuardPlanResponse> setSafeGuardPlan(@Body SetSafeGuardPlanRequest request);

    @POST(PATH + "DelSafeGuardPlan" + QUERY)
    Observable<DelSafeGuardPlanResponse> delSafeGuardPlan(@Body DelSafeGuardPlanRequest request);

    @POST(PATH + "SetSafeGuardPlanSwitch" + QUERY)
    Observable<SetSafeGuardPlanSwitchResponse> setSafeGuardPlanSwitch(@Body SetSafeGuardPlanSwitchRequest request);
}
