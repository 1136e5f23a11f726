package com.velravik.sdk.dynamic;

/**
 * One alarm message of a merged entry, with the wire values kept as they are.
 */
public class DynamicMessage {
    public long msgId;
    public String pushId;
    public String deviceId;
    public String reporterName;
    public String reporterLikeName;
    public String reporterRemark;
    public int state;
    public int msgType;
    public String msgTitle;
    public String msgBody;
    public boolean hasAtt;
    public int attType;
    public String attPath;
    public boolean hasRecord;
    public long startTime;
    public int timeLen;
    public int saveSite;
    public String savePath;
    public long createTime;
    public long alarmTime;
    public int alarmLevel;
    public String alarmRawDeviceId;
    public int chanNo;
}
