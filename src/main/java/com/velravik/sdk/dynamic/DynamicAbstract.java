/*
 * A plain holder for one merged alarm entry; its fields are public and set directly, with no
 * checks.
 */
package com.velravik.sdk.dynamic;

/**
 * One merged alarm entry of a device.
 */
public class DynamicAbstract {
    public String mergeId;
    public String deviceId;
    public int msgType;
    public long mergeTime;
    public int msgCount;
    public boolean hasAtt;
    public String attPath;
    public boolean hasRecord;
    public String recordPath;
    public int offset;
    public int chanNo;
}
