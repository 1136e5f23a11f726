package com.velravik.sdk.device.service.request;

import com.velravik.sdk.device.service.BaseCmdRequest;

/**
 * Asks, for each period of the given length between start_time and end_time (all in ms), whether
 * the SD card holds recordings.
 */
public class GetRecordPeriodRequest extends BaseCmdRequest {
    int ch_no;
    long start_time;
    long end_time;
    long period;

    public GetRecordPeriodRequest(int ch_no, long start_time, long end_time, long period) {
        this.ch_no = ch_no;
        this.start_time = start_time;
        this.end_time = end_time;
        this.period = period;
    }
}
