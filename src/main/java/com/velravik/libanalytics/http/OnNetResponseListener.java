package com.velravik.libanalytics.http;

/**
 * Outcome of one request to the event server.
 */
public interface OnNetResponseListener {
    /** msg carries the push url and key when the request asked for them. */
    void onPushSuccess(String... msg);

    void onPushEorr(int errorCode);

    void onPushFailed();
}
