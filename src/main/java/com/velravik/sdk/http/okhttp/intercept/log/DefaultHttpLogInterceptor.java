/*
 * Wraps OkHttp's HttpLoggingInterceptor and sends each of its log lines to LogUtil.d under the tag
 * OkHttp.
 */
package com.velravik.sdk.http.okhttp.intercept.log;

import com.velravik.sdk.utils.LogUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request and response, bodies included, through LogUtil.
 */
public class DefaultHttpLogInterceptor implements Interceptor {

    private final HttpLoggingInterceptor mLogger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            LogUtil.d("OkHttp", message);
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Delegates whole, so the wrapped logger proceeds down the chain itself and returns its
        // response.
        return mLogger.intercept(chain);
    }
}
