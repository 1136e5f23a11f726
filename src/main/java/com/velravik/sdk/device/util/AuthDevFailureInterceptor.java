package com.velravik.sdk.device.util;

/**
 * Called when a device rejects a command for authentication (code 2); returns true once the user
 * is authenticated again, so that RxHelper sends the command once more.
 */
public interface AuthDevFailureInterceptor {
    boolean reAuth();
}
