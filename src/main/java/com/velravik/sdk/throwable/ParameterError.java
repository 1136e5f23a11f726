package com.velravik.sdk.throwable;

/**
 * A request failed its own verifyParameters check and was not sent.
 */
public class ParameterError extends RuntimeException {

    public ParameterError() {
        super("Parameter error");
    }
}
