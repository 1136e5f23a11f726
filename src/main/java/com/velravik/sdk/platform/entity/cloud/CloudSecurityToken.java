package com.velravik.sdk.platform.entity.cloud;

import java.util.List;

/**
 * Signed download addresses of the cloud recording objects of one device channel, read by Gson.
 * A file's address is url_prefix + name + url_suffix + sign of its SignInfo; cur_time is the
 * start of the first object in milliseconds and offset the byte offset of the asked time in it.
 */
public class CloudSecurityToken {

    String device_id;
    int chan_no;
    long cur_time;
    String url_prefix;
    String url_suffix;
    List<SignInfo> sign_info;
    int offset;

    public String getDevice_id() {
        return device_id;
    }

    public int getChan_no() {
        return chan_no;
    }

    public long getCur_time() {
        return cur_time;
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

    public int getOffset() {
        return offset;
    }
}
