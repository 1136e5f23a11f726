/*
 * Mutable holder for the parameters of one cloud playback. Each field has a getter and a setter
 * with no checks, so a caller fills it in step by step before handing it to the player. Only speed
 * starts with a non-zero default.
 */
package com.velravik.sdk.platform.entity.cloud;

/**
 * What the cloud player needs to play one recording: its address, size, the byte offset and time
 * (milliseconds) to start from, channel, speed and sign. The id is "deviceId_startTime".
 */
public class CloudRecordPlayInfo {

    /**
     * The class does not build the id itself; setId stores what it is given. Built as described,
     * device "ab12" starting at 1000 gives "ab12_1000".
     */
    private String id;
    private String host;
    private String bucket;
    private String path;
    private long startTime;
    private long timeLen;
    private long size;
    /**
     * A byte position inside the file at path, whereas startTime is a time in milliseconds. The
     * two are set separately, and nothing here keeps them consistent.
     */
    private long offset;
    private int channel;
    private int type;
    /**
     * Starts at 1 rather than 0, so an info that never gets setSpeed still carries a speed of 1.
     */
    private int speed = 1;
    private SignInfo signInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(long timeLen) {
        this.timeLen = timeLen;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public SignInfo getSignInfo() {
        return signInfo;
    }

    public void setSignInfo(SignInfo signInfo) {
        this.signInfo = signInfo;
    }

    @Override
    public String toString() {
        // Leaves out host, bucket, timeLen and signInfo, so a logged instance shows neither the
        // full address nor the sign.
        return "CloudRecordPlayInfo{id='" + id + "', path='" + path + "', startTime=" + startTime
                + ", size=" + size + ", offset=" + offset + ", channel=" + channel + ", type=" + type
                + ", speed=" + speed + '}';
    }
}
