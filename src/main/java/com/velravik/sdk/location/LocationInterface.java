package com.velravik.sdk.location;

import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.annotation.Host;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Location endpoint of the platform API, version 5, on the API host: POST of the request bean to
 * PATH + command + QUERY, filled in by V5ApiHttpInterceptor.
 */
@Host("video-cms.ictun.com")
@ApiVersion(ApiVersion.Version.CMS_V5)
public interface LocationInterface {

    String PATH = "v5/location/";
    String QUERY = "?client_id=%1s&access_token=";

    @POST(PATH + "SetLocation" + QUERY)
    Observable<SetLocationResponseV5> setLocationV5(@Body SetLocationRequestV5 request);
}
