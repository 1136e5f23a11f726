package com.velravik.sdk.device.service.response;

import com.velravik.sdk.device.service.BaseCmdResponse;

/**
 * One entry per period asked for, 1 when the SD card has recordings in it.
 */
public class GetRecordPeriodResponse extends BaseCmdResponse {
    int[] status;

    public int[] getStatus() {
        return status;
    }
}
