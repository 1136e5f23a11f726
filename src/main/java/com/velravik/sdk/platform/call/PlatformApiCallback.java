/*
 * Carries a call's result of type K to onSuccess, or its error to onFailure.
 */
package com.velravik.sdk.platform.call;

/**
 * Outcome of PlatformApiCall.enqueue.
 */
public interface PlatformApiCallback<K> {
    void onSuccess(K result);

    void onFailure(Throwable throwable);
}
