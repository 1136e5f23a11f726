/*
 * Plain data holder for one cloud download: a URL, a total time, a total size and an offset, each
 * with a getter and setter, with toString printing all four for logs.
 */
package com.velravik.sdk.cloud.entity;

public class CloudDownloadInfo {

    private String mDownLoadUrl;
    private long mTotalTime;

    @Override
    public String toString() {
        return "CloudDownloadInfo{" +
                "mDownLoadUrl='" + mDownLoadUrl + '\'' +
                ", mTotalTime=" + mTotalTime +
                ", mTotalSize=" + mTotalSize +
                ", mOffset=" + mOffset +
                '}';
    }

    private long mTotalSize;

    public String getDownLoadUrl() {
        return mDownLoadUrl;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        mDownLoadUrl = downLoadUrl;
    }

    public long getTotalTime() {
        return mTotalTime;
    }

    public void setTotalTime(long totalTime) {
        mTotalTime = totalTime;
    }

    public long getTotalSize() {
        return mTotalSize;
    }

    public void setTotalSize(long totalSize) {
        mTotalSize = totalSize;
    }

    /**
     * The offset is kept as an int, so it holds values up to Integer.MAX_VALUE, while the total
     * size and total time are longs.
     */
    public void setOffset(int offset) {
        mOffset = offset;
    }

    public int getOffset() {
        return mOffset;
    }

    private int mOffset;


}
