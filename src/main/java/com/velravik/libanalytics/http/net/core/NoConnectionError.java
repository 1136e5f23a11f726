package com.velravik.libanalytics.http.net.core;

/**
 * Error indicating that no connection could be established when performing a Volley request.
 */
public class NoConnectionError extends NetworkError {
    public NoConnectionError() {
        super();
    }

    /**
     * Keeps the underlying cause when the connection attempt fails.
     */
    public NoConnectionError(Throwable reason) {
        super(reason);
    }
}
