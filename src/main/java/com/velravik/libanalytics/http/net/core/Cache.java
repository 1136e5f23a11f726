package com.velravik.libanalytics.http.net.core;

/**
 * Response cache; the requests of this SDK are never cached, so an entry holds nothing.
 */
public interface Cache {
    /** Data and metadata for an entry returned by the cache. */
    class Entry {
    }
}
