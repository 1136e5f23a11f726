/*
 * Lazily builds one OkHttpClient from DefaultOkHttpClient on the first getUnSafeHttpClient call
 * and returns that cached instance afterwards.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

public class OkHttpClientInstanceFactory {

    private static OkHttpClient unSafeHttpClient = null;

    public static OkHttpClient getUnSafeHttpClient() {
        if (unSafeHttpClient == null) {
            unSafeHttpClient = new DefaultOkHttpClient().newOkHttpClient();
        }
        return unSafeHttpClient;
    }


}
