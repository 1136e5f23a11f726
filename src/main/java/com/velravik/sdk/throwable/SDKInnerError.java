package com.velravik.sdk.throwable;

/**
 * The SDK failed on its own side, before or after the platform answered.
 */
public class SDKInnerError extends RuntimeException {

    public SDKInnerError(String message) {
        super(message);
    }
}
