package com.velravik.libanalytics.http.net.core;

/**
 * Thrown while a request's headers are built; the served Volley reports it as its own.
 */
public class AuthFailureError extends com.android.volley.AuthFailureError {
    public AuthFailureError() {
        super();
    }
}
