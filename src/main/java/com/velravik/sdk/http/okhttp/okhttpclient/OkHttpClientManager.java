/*
 * Process-wide holder that lazily builds and caches OkHttpClient instances: one for default use
 * and one for each platform API version group. Each platform client stacks wrappers around a
 * client from OkHttpClientFactory. An API-specific interceptor goes on first, then the default log
 * interceptor, then a DEFAULT_TIME timeout. The getters are synchronized on the manager, so each
 * cached client is built once and later calls return the same object.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import com.velravik.sdk.Velravik;
import com.velravik.sdk.http.annotation.ApiVersion;
import com.velravik.sdk.http.okhttp.intercept.http.V3ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V4ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.http.V5ApiHttpInterceptor;
import com.velravik.sdk.http.okhttp.intercept.log.DefaultHttpLogInterceptor;
import com.velravik.sdk.http.okhttp.okhttpwraper.InterceptOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.LoggerOkHttpClient;
import com.velravik.sdk.http.okhttp.okhttpwraper.TimeOutOkHttpClient;

import okhttp3.OkHttpClient;

/***
 *
 * 一个OkHttpClient实例只会创建一个实例
 *
 *
 */
public class OkHttpClientManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed manager
     * to other threads.
     */
    private static volatile OkHttpClientManager mInstance;
    /**
     * 7秒超时
     */
    public static final long DEFAULT_TIME = 7 * 1000;

    private OkHttpClientManager() {}

    public static OkHttpClientManager getInstance() {
        if (mInstance == null) {
            synchronized (OkHttpClientManager.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpClientManager();
                }
            }
        }
        return mInstance;
    }

    private OkHttpClient mDefaultClient;

    private OkHttpClient mPlatformV3Client;
    private OkHttpClient mPlatformV4Client;
    private OkHttpClient mPlatformV5Client;

    /**
     * The default client carries only the log interceptor, with no API interceptor and no timeout
     * wrapper. It also serves any version that getPlatformApiClient does not match.
     */
    public synchronized OkHttpClient getDefaultClient() {
        if (mDefaultClient == null) {
            mDefaultClient = new LoggerOkHttpClient(
                    OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS)
                    , new DefaultHttpLogInterceptor()).getOkHttpClient();

        }
        return mDefaultClient;
    }

    /**
     * Maps the version to one cached client: DEFAULT, CMS_V2 and CMS_V3 share the V3 client,
     * CMS_V4 and CMS_V5 each have their own, and any other constant gets the default client. A
     * null version throws NullPointerException from the switch.
     */
    public synchronized OkHttpClient getPlatformApiClient(ApiVersion.Version version) {
        switch (version) {
            case DEFAULT:
            case CMS_V2:
            case CMS_V3:
                if (mPlatformV3Client == null) {
                    mPlatformV3Client = new TimeOutOkHttpClient(
                            new LoggerOkHttpClient(
                                    new InterceptOkHttpClient(
                                            OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS)
                                            , new V3ApiHttpInterceptor())
                                    , new DefaultHttpLogInterceptor())
                            , DEFAULT_TIME
                    ).getOkHttpClient();
                }
                return mPlatformV3Client;
            case CMS_V5:
                if (mPlatformV5Client == null) {
                    V5ApiHttpInterceptor v5ApiInterceptor = new V5ApiHttpInterceptor();
                    // The auth-failure interceptor is read from Velravik only once, when the V5
                    // client is first built. Replacing it in Velravik later does not reach this
                    // cached client.
                    v5ApiInterceptor.setAuthFailureInterceptor(Velravik.get().getAuthFailureInterceptor());
                    mPlatformV5Client = new TimeOutOkHttpClient(
                            new LoggerOkHttpClient(
                                    new InterceptOkHttpClient(
                                            OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS)
                                            , v5ApiInterceptor)
                                    , new DefaultHttpLogInterceptor())
                            , DEFAULT_TIME
                    ).getOkHttpClient();
                }
                return mPlatformV5Client;
            case CMS_V4:

                if (mPlatformV4Client == null) {
                    // Unlike the V3 and V5 branches, here the logging wrapper is unwrapped with
                    // getOkHttpClient before it is handed to TimeOutOkHttpClient.
                    mPlatformV4Client = new TimeOutOkHttpClient(
                            new LoggerOkHttpClient(
                                    new InterceptOkHttpClient(
                                            OkHttpClientFactory.createClient(OkHttpClientType.UNSAFE_HTTPS)
                                            , new V4ApiHttpInterceptor())
                                    , new DefaultHttpLogInterceptor()).getOkHttpClient()
                            , DEFAULT_TIME).getOkHttpClient();
                }
                return mPlatformV4Client;
            default:
                return getDefaultClient();
        }

    }

}
