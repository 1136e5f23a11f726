package com.velravik.sdk.platform.service;

import com.velravik.sdk.http.okhttp.okhttpclient.OkHttpClientInstanceFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Health check of one port of a platform host, used to find a port that answers.
 */
public class HealthDetectService {

    /**
     * The platform answers GET on this path with 200 while it is healthy.
     */
    public static final String PATH = "/health";

    /**
     * True when protocol://host:port answers the health check within timeoutMillis.
     */
    public boolean healthDetect(String protocol, String host, int port, long timeoutMillis) {
        OkHttpClient client = OkHttpClientInstanceFactory.getUnSafeHttpClient().newBuilder()
                .connectTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .readTimeout(timeoutMillis, TimeUnit.MILLISECONDS)
                .build();
        Request request = new Request.Builder().url(protocol + "://" + host + ":" + port + PATH).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            return response.isSuccessful();
        } catch (IOException e) {
            return false;
        } finally {
            if (response != null) {
                response.close();
            }
        }
    }
}
