package com.velravik.sdk.cloud.download;

/**
 * An inclusive byte range of a download, as in an HTTP Range header.
 */
public class Range {
    private long begin;
    private long end;

    public Range(long begin, long end) {
        this.begin = begin;
        this.end = end;
    }

    public long getBegin() {
        return begin;
    }

    public long getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return "Range[" + begin + "-" + end + "]";
    }
}
