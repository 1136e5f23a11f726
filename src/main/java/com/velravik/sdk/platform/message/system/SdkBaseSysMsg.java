package com.velravik.sdk.platform.message.system;

import java.io.Serializable;

/**
 * Fields common to every v5 system message; the subclasses add the parsed message body.
 */
public class SdkBaseSysMsg implements Serializable {
    public SdkSysMsgType msgType;
    public String msgId;
    public long createTime;
    public boolean hasRead;
    public SdkSysMsgHandleStatus status;
}
