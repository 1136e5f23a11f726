package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

/**
 * Builds an OkHttpClient of one kind.
 */
public interface CustomOkHttpClientInterface {
    OkHttpClient newOkHttpClient();
}
