/*
 * Declares the Retrofit call for the firmware check: the request is posted as the body, and the
 * response comes back through an RxJava Observable, with host and API version set by the class
 * annotations.
 */
package com.velravik.sdk.romcheck;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Platform V5 firmware check interface.
 */
@Host("video-cms.ictun.com")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface RomCheckInterface {

    @POST("V5/RomCheck?client_id=%1s&access_token=")
    Observable<RomCheckResponse> getRomCheck(@Body RomCheckRequest request);
}
