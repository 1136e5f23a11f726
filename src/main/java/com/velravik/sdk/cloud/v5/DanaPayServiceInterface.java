package com.velravik.sdk.cloud.v5;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;
import com.velravik.sdk.platform.request.cloud.GenerateBraintreeTokenRequest;
import com.velravik.sdk.platform.response.cloud.GenerateBraintreeTokenResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;

/**
 * Payment endpoints of the platform API, version 5, on the API host: POST of the request bean to
 * PATH + command + QUERY, filled in by V5ApiHttpInterceptor as for CloudServiceInterface.
 */
@Host("video-cms.ictun.com")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface DanaPayServiceInterface {

    String PATH = "v5/pay/";
    String QUERY = "?client_id=%1s&access_token=";

    @POST(PATH + "GenerateBraintreeToken" + QUERY)
    Observable<GenerateBraintreeTokenResponse> generateBraintreeToken(
            @Body GenerateBraintreeTokenRequest request);
}
