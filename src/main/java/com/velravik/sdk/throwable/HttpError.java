package com.velravik.sdk.throwable;

/**
 * The platform answered with a non-2xx HTTP status.
 */
public class HttpError extends RuntimeException {

    public HttpError(int httpCode, String message) {
        super(httpCode + " " + message);
    }
}
