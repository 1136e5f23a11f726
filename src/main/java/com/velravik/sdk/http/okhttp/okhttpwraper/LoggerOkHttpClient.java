/*
 * Adds a log interceptor to a copy of a client and hands that one copy out on every call.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import com.velravik.sdk.http.okhttp.okhttpclient.CustomOkHttpClientInterface;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * A copy of the given client that logs through the given interceptor.
 */
public class LoggerOkHttpClient implements CustomOkHttpClientInterface {

    private final OkHttpClient mClient;

    public LoggerOkHttpClient(OkHttpClient client, Interceptor logInterceptor) {
        mClient = client.newBuilder().addInterceptor(logInterceptor).build();
    }

    public LoggerOkHttpClient(CustomOkHttpClientInterface client, Interceptor logInterceptor) {
        // Takes a client from another wrapper, so wrappers can be stacked, for example logging on
        // top of a timeout client.
        this(client.newOkHttpClient(), logInterceptor);
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    @Override
    public OkHttpClient newOkHttpClient() {
        // Returns the same instance each time, not a new client.
        return mClient;
    }
}
