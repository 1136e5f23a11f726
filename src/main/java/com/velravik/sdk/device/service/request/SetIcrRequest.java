/*
 * Holds an int mode, the same kind GetIcrResponse returns. It has two channel fields, ch_no and
 * channelNo, which are set independently, so a caller fills each one itself.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Sets the night-vision (IR-cut) mode.
 */
public class SetIcrRequest extends BaseCmdRequest {
    int ch_no;
    int channelNo;
    int mode;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
