package com.velravik.libanalytics.http.net.core;

/**
 * Indicates that there was a server error.
 */
public class ServerError extends VolleyError {
    /**
     * Takes the response the server sent back.
     */
    public ServerError(NetworkResponse response) { super(response); }

    public ServerError() {
        super();
    }
}
