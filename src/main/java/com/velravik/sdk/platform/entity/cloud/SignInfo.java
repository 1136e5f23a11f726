/*
 * Mutable holder for one signed file entry: a return code, name, size, signature, start time and
 * length, each with a setter and a getter. MsgSecurityToken keeps lists of these for its main
 * files and its attachments.
 */
package com.velravik.sdk.platform.entity.cloud;

public class SignInfo {

    int ret_code;
    String name;
    long size;
    String sign;
    long start_time;
    long time_len;

    public void setRet_code(int ret_code) {
        this.ret_code = ret_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setTime_len(long time_len) {
        this.time_len = time_len;
    }

    public int getRet_code() {
        return ret_code;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public String getSign() {
        return sign;
    }

    public long getStart_time() {
        return start_time;
    }

    public long getTime_len() {
        return time_len;
    }

    /**
     * The text includes ret_code, name, size and sign only, with name and sign in single quotes;
     * start_time and time_len are left out.
     */
    @Override
    public String toString() {
        return "SignInfo{" +
                "ret_code=" + ret_code +
                ", name='" + name + '\'' +
                ", size=" + size +
                ", sign='" + sign + '\'' +
                '}';
    }
}
