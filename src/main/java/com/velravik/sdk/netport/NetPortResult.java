package com.velravik.sdk.netport;

import okhttp3.Request;

/**
 * Told which port a NetPortTask found for a request.
 */
public interface NetPortResult {

    enum RESULT_TYPE {
        /** The request's own port works. */
        UNKNOWN,
        /** Another port works. */
        SUCCESS,
        /** No port works. */
        FAILED
    }

    void onDetected(Request request, int port, RESULT_TYPE type);
}
