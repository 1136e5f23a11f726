/*
 * Adds the given platform interceptor to a copy of a client and keeps that copy.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import com.velravik.sdk.http.okhttp.intercept.http.AbstractHttpInterceptor;
import com.velravik.sdk.http.okhttp.okhttpclient.CustomOkHttpClientInterface;

import okhttp3.OkHttpClient;

/**
 * A copy of the given client with the platform interceptor added.
 */
public class InterceptOkHttpClient implements CustomOkHttpClientInterface {

    private final OkHttpClient mClient;

    public InterceptOkHttpClient(OkHttpClient client, AbstractHttpInterceptor interceptor) {
        // newBuilder shares the source client's pool and dispatcher, while the source client stays
        // without the interceptor.
        mClient = client.newBuilder().addInterceptor(interceptor).build();
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    @Override
    public OkHttpClient newOkHttpClient() {
        // Returns the same instance on every call, so all callers share one configured client.
        return mClient;
    }
}
