/*
 * Holds one message's record details: device, message time, durations and record type, plus two
 * URL prefix and suffix pairs, each with its own list of SignInfo entries for the main files and
 * the attachments. The fields are package-private and exposed through getters only, so outside
 * code can read them but not set them.
 */
package com.velravik.sdk.platform.entity.cloud;

import java.util.List;

public class MsgSecurityToken {

    String device_id;
    long msg_time;
    long time_len;
    long playable_time_len;
    int record_type;
    String url_prefix;
    String url_suffix;
    List<SignInfo> sign_info;
    String att_url_prefix;
    String att_url_suffix;
    List<SignInfo> att_info;
    /**
     * The only field with a public setter, so it is the one value code outside the package can
     * change after the object is filled.
     */
    int offset;

    public String getDevice_id() {
        return device_id;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public long getTime_len() {
        return time_len;
    }

    public long getPlayable_time_len() {
        return playable_time_len;
    }

    public int getRecord_type() {
        return record_type;
    }

    public String getUrl_prefix() {
        return url_prefix;
    }

    public String getUrl_suffix() {
        return url_suffix;
    }

    public List<SignInfo> getSign_info() {
        return sign_info;
    }

    public String getAtt_url_prefix() {
        return att_url_prefix;
    }

    public String getAtt_url_suffix() {
        return att_url_suffix;
    }

    public List<SignInfo> getAtt_info() {
        return att_info;
    }


    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
