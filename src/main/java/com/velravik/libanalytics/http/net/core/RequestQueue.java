package com.velravik.libanalytics.http.net.core;

import com.android.volley.Request;

/**
 * The SDK's request queue, carried by the served Volley's queue.
 */
public class RequestQueue {
    private final com.android.volley.RequestQueue queue;

    public RequestQueue(com.android.volley.RequestQueue queue) {
        this.queue = queue;
    }

    public <T> Request<T> add(Request<T> request) {
        return queue.add(request);
    }
}
