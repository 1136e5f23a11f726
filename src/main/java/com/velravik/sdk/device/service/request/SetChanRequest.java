/*
 * Names the channels to stream, plus a time_stamp. The channels are an array with a separate
 * count, and nothing ties chans_count to chans.length.
 */
package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Chooses the recorder channels to stream.
 */
public class SetChanRequest extends BaseCmdRequest {
    int ch_no;
    int[] chans;
    int chans_count;
    long time_stamp;

    public void setCh_no(int ch_no) {
        this.ch_no = ch_no;
    }

    /**
     * The array reference is stored as given, so a later edit to it shows in the request.
     */
    public void setChans(int[] chans) {
        this.chans = chans;
    }

    public void setChans_count(int chans_count) {
        this.chans_count = chans_count;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }
}
