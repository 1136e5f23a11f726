/*
 * Sets one timeout for connect, read and write on a copy of a client, and returns that copy on
 * every call; it can wrap another CustomOkHttpClientInterface.
 */
package com.velravik.sdk.http.okhttp.okhttpwraper;

import com.velravik.sdk.http.okhttp.okhttpclient.CustomOkHttpClientInterface;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * A copy of the given client whose connect, read and write timeouts are the given milliseconds.
 */
public class TimeOutOkHttpClient implements CustomOkHttpClientInterface {

    private final OkHttpClient mClient;

    public TimeOutOkHttpClient(OkHttpClient client, long timeOutMillis) {
        // All three timeouts get the same value. For example, 10000 allows 10 seconds to connect
        // and 10 seconds between reads or writes. In OkHttp, 0 means no timeout and a negative
        // value throws IllegalArgumentException.
        mClient = client.newBuilder()
                .connectTimeout(timeOutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeOutMillis, TimeUnit.MILLISECONDS)
                .writeTimeout(timeOutMillis, TimeUnit.MILLISECONDS)
                .build();
    }

    public TimeOutOkHttpClient(CustomOkHttpClientInterface client, long timeOutMillis) {
        // Calls newOkHttpClient on the given wrapper once, at construction time.
        this(client.newOkHttpClient(), timeOutMillis);
    }

    public OkHttpClient getOkHttpClient() {
        return mClient;
    }

    @Override
    public OkHttpClient newOkHttpClient() {
        return mClient;
    }
}
