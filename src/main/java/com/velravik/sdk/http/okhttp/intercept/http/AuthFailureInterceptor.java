package com.velravik.sdk.http.okhttp.intercept.http;

import com.velravik.sdk.device.util.AuthDevFailureInterceptor;

/**
 * Called when the platform rejects the session; returns true once a new session is in place, so
 * that the request is sent again. The same sign-in also answers a device's rejection.
 */
public interface AuthFailureInterceptor extends AuthDevFailureInterceptor {
    boolean reAuth();
}
