package com.velravik.sdk.platform.func;

/**
 * Runs on the raw response before the result is built.
 */
public interface PlatformApiFunc0<T> {
    void doWithResponse(T response);
}
