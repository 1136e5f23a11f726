package com.velravik.libanalytics.http.net.core;

/**
 * Indicates that there was a network error when performing a request.
 */
public class NetworkError extends VolleyError {
    public NetworkError() {
        super();
    }

    public NetworkError(Throwable cause) {
        super(cause);
    }
}
