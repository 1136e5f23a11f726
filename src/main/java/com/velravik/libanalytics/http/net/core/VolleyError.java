package com.velravik.libanalytics.http.net.core;

/**
 * Exception style class encapsulating request errors.
 */
public class VolleyError extends Exception {
    /** The server's answer, or null when none came. */
    public final NetworkResponse networkResponse;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /** The same failure as reported by the served Volley that carries the requests. */
    public static VolleyError from(com.android.volley.VolleyError error) {
        if (error instanceof com.android.volley.NoConnectionError) {
            return new NoConnectionError(error);
        }
        com.android.volley.NetworkResponse response = error.networkResponse;
        if (response == null) {
            return new VolleyError(error);
        }
        NetworkResponse own = new NetworkResponse(response.statusCode, response.data);
        return error instanceof com.android.volley.ServerError ? new ServerError(own) : new VolleyError(own);
    }
}
