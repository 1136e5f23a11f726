package com.velravik.sdk.platform.entity.cloud;

/**
 * Signed download addresses of the cloud recording objects of one device channel, read by Gson
 * in the shape of a message token: a file's address is url_prefix + name + url_suffix + sign of
 * its SignInfo, offset the byte offset of the asked time in the first file. cur_time is the start
 * of the first object in milliseconds.
 */
public class CloudSecurityToken extends MsgSecurityToken {

    long cur_time;

    public long getCur_time() {
        return cur_time;
    }
}
