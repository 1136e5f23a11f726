/*
 * Maps an OkHttpClientType to a newly built client; every call builds a new one.
 */
package com.velravik.sdk.http.okhttp.okhttpclient;

import okhttp3.OkHttpClient;

/**
 * Builds a new client of the given type.
 */
public class OkHttpClientFactory {

    public static OkHttpClient createClient(OkHttpClientType type) {
        // Any type other than UNSAFE_HTTPS gets the default client; a null type throws
        // NullPointerException at the switch.
        switch (type) {
            case UNSAFE_HTTPS:
                return new UnSafeOkHttpsClient().newOkHttpClient();
            default:
                return new DefaultOkHttpClient().newOkHttpClient();
        }
    }
}
