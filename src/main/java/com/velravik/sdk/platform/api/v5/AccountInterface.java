/*
 * Declares the v5 account calls as a Retrofit service, so the method annotations alone define each
 * request. The calls that start a session, token production and login, carry a fixed access_token
 * value in their URL. The other four end with an empty access_token= that is not filled in this
 * file. Each method returns an RxJava 1 Observable that sends its request when subscribed.
 */
package com.velravik.sdk.platform.api.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.v5.thirdlogin.PlugConnectEmailOrPhoneRequest;
import com.velravik.sdk.platform.request.v5.thirdlogin.ProduceAccessTokenRequest;
import com.velravik.sdk.platform.request.v5.userinfo.AcceptAIUserAgreementRequest;
import com.velravik.sdk.platform.request.v5.userinfo.UserAIAgreementCheckRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLoginRequest;
import com.velravik.sdk.platform.request.v5.userlogin.UserLogoutRequest;
import com.velravik.sdk.platform.response.v5.thirdlogin.PlugConnectEmailOrPhoneResponse;
import com.velravik.sdk.platform.response.v5.thirdlogin.ProduceAccessTokenResponse;
import com.velravik.sdk.platform.response.v5.userinfo.AcceptAIUserAgreementResponse;
import com.velravik.sdk.platform.response.v5.userinfo.UserAIAgreementCheckResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLoginResponse;
import com.velravik.sdk.platform.response.v5.userlogin.UserLogoutResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Account endpoints of the platform API, version 5, on the API host: tokens for third-party accounts,
 * vendor-account login and linking, and the AI agreement. POST of the request bean to PATH + command +
 * QUERY; the calls made before a session exists use QUERY_NO_TOKEN, which V5ApiHttpInterceptor leaves
 * without a user token.
 */
@Host("video-cms.ictun.com")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface AccountInterface {

    String PATH = "v5/user/";
    /**
     * %1s is a Formatter slot for the client id: a string conversion with minimum width 1, not a
     * positional index. The token value is left empty, so it can be appended directly after the
     * '='.
     */
    String QUERY = "?client_id=%1s&access_token=";
    /**
     * Same query with a fixed token value already in place, for the calls made before any user
     * token exists.
     */
    String QUERY_NO_TOKEN = "?client_id=%1s&access_token=0.notoken";

    @POST(PATH + "ProduceAccessToken" + QUERY_NO_TOKEN)
    Observable<ProduceAccessTokenResponse> produceAccessToken(@Body ProduceAccessTokenRequest request);

    @POST(PATH + "PlugConnectEmailOrPhone" + QUERY)
    Observable<PlugConnectEmailOrPhoneResponse> connectPlugAcc(@Body PlugConnectEmailOrPhoneRequest request);

    /**
     * Uses QUERY_NO_TOKEN like produceAccessToken, since there is no session token before login.
     */
    @POST(PATH + "UserLogin" + QUERY_NO_TOKEN)
    Observable<UserLoginResponse> login(@Body UserLoginRequest request);

    @POST(PATH + "UserLogout" + QUERY)
    Observable<UserLogoutResponse> logout(@Body UserLogoutRequest request);

    @POST(PATH + "UserAiAgreementCheck" + QUERY)
    Observable<UserAIAgreementCheckResponse> userAIAgreementCheck(@Body UserAIAgreementCheckRequest request);

    @POST(PATH + "AcceptUserAiAgreement" + QUERY)
    Observable<AcceptAIUserAgreementResponse> acceptAIUserAgreement(@Body AcceptAIUserAgreementRequest request);
}
