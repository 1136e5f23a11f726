package com.velravik.sdk.http.okhttp.intercept.http;

/**
 * Called when the platform rejects the session; returns true once a new session is in place, so
 * that the request is sent again.
 */
public interface AuthFailureInterceptor {
    boolean reAuth();
}
