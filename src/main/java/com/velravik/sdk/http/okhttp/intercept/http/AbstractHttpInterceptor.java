package com.velravik.sdk.http.okhttp.intercept.http;

import okhttp3.Interceptor;

/**
 * Base of the interceptors that InterceptOkHttpClient adds to a platform client.
 */
public abstract class AbstractHttpInterceptor implements Interceptor {
}
