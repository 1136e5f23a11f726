package com.zendanor.video.thumbnail;

/**
 * A thumbnail job for the thumbnail thread pool, known by its id (the cache key).
 */
public abstract class ThumbTask implements Runnable {

    protected final String id;

    protected final long priority;

    protected ThumbTask(String id, long priority) {
        this.id = id;
        this.priority = priority;
    }

    public String getId() {
        return id;
    }

    public long getPriority() {
        return priority;
    }
}
