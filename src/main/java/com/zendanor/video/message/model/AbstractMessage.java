package com.zendanor.video.message.model;

/**
 * A message of a list: its id and when it was sent (UTC milliseconds); lists sort newest first.
 */
public abstract class AbstractMessage implements Comparable<AbstractMessage> {
    private String id;
    private long utcTime;

    public AbstractMessage() {
    }

    public AbstractMessage(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(long utcTime) {
        this.utcTime = utcTime;
    }

    /** Newest first. */
    @Override
    public int compareTo(AbstractMessage other) {
        return Long.compare(other.utcTime, utcTime);
    }
}
